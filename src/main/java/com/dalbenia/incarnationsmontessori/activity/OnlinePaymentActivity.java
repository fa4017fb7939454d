/*
 * Hosts an online fee payment page in a WebView. onCreate records itself in the static
 * activeActivity, reads the database URL from preferences and takes PayOnlineUrl from the intent.
 * It enables JavaScript and DOM storage, shows a progress dialog and loads the page with
 * PaymentWebViewClient, PaymentBackKeyListener and PaymentChromeClient attached. The two static
 * dialog helpers show a non-cancellable acknowledgement whose OK button hands control to a
 * listener built with the given activity. Both back and the home arrow leave through
 * TransactionCancelActivity instead of returning to the previous screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class OnlinePaymentActivity extends AppCompatActivity {

    WebView webView;
    String payUrl = "", successUrlPath = "", cancelUrlPath = "";
    Context context;
    Timer timer = new Timer();
    TimerTask timerTask = null;
    ProgressDialog progressDialog;
    String databaseUrl;
    /**
     * Static and set in onCreate. Both dialog helpers build their dialogs on it, so they can only
     * work after onCreate has run.
     */
    public static Activity activeActivity;
    private static final String TAG = OnlinePaymentActivity.class.getName();
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    boolean paymentDone = false;

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which is handled by
     * PaymentCancelDialogListener.
     */
    static void showPaymentSuccessDialog(OnlinePaymentActivity activity) {
        // The dialog's window context is the static activeActivity, not the activity argument. The
        // argument only reaches the OK listener.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activeActivity, R.style.MyDialogTheme));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PaymentCancelDialogListener(activity));
        builder.setTitle("Acknowledgement");
        builder.setMessage("Dear Parent your payment is successful");
        builder.create().show();
    }

    /**
     * Same as the success dialog, except that OK goes to PaymentCancelTransactionListener.
     */
    static void showPaymentCancelledDialog(OnlinePaymentActivity activity) {
        // This dialog is also themed with MyDialogTheme on activeActivity.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activeActivity, R.style.MyDialogTheme));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PaymentCancelTransactionListener(activity));
        builder.setTitle("Acknowledgement");
        builder.setMessage("Payment Cancelled");
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // Must be assigned before ProgressDialog.show below, which uses it as the dialog's window
        // context.
        activeActivity = OnlinePaymentActivity.this;

        context = getApplicationContext();
        preferences = AppUtils.getPreferences(OnlinePaymentActivity.this);
        preferencesEditor = preferences.edit();
        // The default is databaseUrl's current null value, so a missing DatabaseURL key leaves it
        // null.
        databaseUrl = preferences.getString("DatabaseURL", databaseUrl);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");

        // getExtras() must not be null, because the launching intent has to carry PayOnlineUrl.
        payUrl = getIntent().getExtras().getString("PayOnlineUrl");

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);

        // These are the receipt page paths for a successful and a cancelled payment. They are
        // stored in fields before the web client is attached and the page is loaded.
        successUrlPath = "/OnlinePaymentReceipt_app.aspx";
        cancelUrlPath = "/OnlinePaymentReceipt_AppCancel.aspx";

        // Shown before the page load begins, and nothing in onCreate dismisses it.
        progressDialog = ProgressDialog.show(activeActivity, "", "Please wait for a moment...");

        webView.setWebViewClient(new PaymentWebViewClient(OnlinePaymentActivity.this));

        webView.loadUrl(payUrl);
        webView.setOnKeyListener(new PaymentBackKeyListener(OnlinePaymentActivity.this));
        webView.setWebChromeClient(new PaymentChromeClient(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press opens TransactionCancelActivity and finishes this activity, so back never
        // returns to the screen that started the payment.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent(getApplicationContext(), TransactionCancelActivity.class);
            startActivity(intent);
            finish();
            return true;

        } else {


            // Other keys return false without calling super, so this method does no default
            // handling for them.
            return false;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow takes the same exit as the back key: TransactionCancelActivity is started
        // and this activity finishes.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(getApplicationContext(), TransactionCancelActivity.class);
            startActivity(intent);
            finish();
            return true;

        } else {


            return super.onOptionsItemSelected(item);

        }

    }

}

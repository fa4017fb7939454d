/*
 * Collects a username plus either an email address or a mobile number and checks them locally. It
 * then checks that the device is online and starts a ForgotPasswordTask, giving it this activity.
 * The entered values and searchMode are kept in the activity's fields, not passed as task
 * arguments. One dialog that can't be cancelled (alertDialog with alertText and okButton) is built
 * once in onCreate. Its OK is handled by the same onClick as the submit button, and closes the
 * screen when finishOnOk is 1. showErrorMessage offers a separate AlertDialog whose OK goes
 * through ForgotPasswordCancelListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Password recovery: the username and the registered email or mobile number (radio choice); the
 * server sends the password there and its message is shown.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    EditText usernameEdit;
    EditText emailEdit;
    EditText mobileEdit;
    RadioGroup searchGroup;
    RadioButton emailRadio;
    View emailLayout;
    View mobileLayout;
    Button submitButton;
    /** 0 looks the user up by email, 1 by mobile number. */
    int searchMode = 0;
    String username = "";
    String emailAddress = "";
    String mobileNumber = "";
    ProgressHelper progressHelper;
    FirebaseAnalytics firebaseAnalytics;
    /** The server's bit: 1 closes the screen after OK on its message. */
    int finishOnOk = 0;
    Dialog alertDialog;
    TextView alertText;
    private TextView okButton;

    /** Shows a message whose OK closes the screen. */
    static void showErrorMessage(ForgotPasswordActivity activity, String message) {
        // The ContextThemeWrapper applies MyDialogTheme to this dialog only, leaving the
        // activity's own theme as it is. setCancelable(false) means back presses and outside
        // touches don't dismiss it, so the positive button is the only exit.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new ForgotPasswordCancelListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        // getSupportActionBar is used without a null check, so the activity theme must provide an
        // action bar. The Up arrow enabled here is handled by finish() in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        progressHelper = new ProgressHelper(this);

        usernameEdit = (EditText) findViewById(R.id.edt_username);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        searchGroup = (RadioGroup) findViewById(R.id.rgp_forgot_option);
        emailRadio = (RadioButton) findViewById(R.id.rbtn_email);
        emailLayout = findViewById(R.id.email_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // The listener is attached before emailRadio is checked, so the initial selection also
        // goes through ForgotPasswordRadioListener instead of being set silently.
        searchGroup.setOnCheckedChangeListener(new ForgotPasswordRadioListener(this));
        emailRadio.setChecked(true);
        submitButton.setOnClickListener(this);

        // The dialog is built once here and reused, never recreated. Because it can't be
        // cancelled, back presses and outside touches leave it open, and okButton, handled in
        // onClick, is its only exit.
        alertDialog = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCancelable(false);
        alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
        okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Every submit reads and trims all three inputs into fields, including the one hidden
            // by the current mode. Only the one that matches searchMode is then validated.
            username = usernameEdit.getText().toString().trim();
            emailAddress = emailEdit.getText().toString().trim();
            mobileNumber = mobileEdit.getText().toString().trim();
            if (username.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
            } else if (searchMode == 0 && !AppUtils2.isValidEmail(emailAddress)) {
                Toast.makeText(getApplicationContext(), "Enter a valid Email", Toast.LENGTH_SHORT).show();
            } else if (searchMode == 1 && mobileNumber.length() < 10) {
                Toast.makeText(getApplicationContext(), "Enter a valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                // getActiveNetworkInfo returns null when there is no active network, so the null
                // test must come first. Each of the three calls queries the service again.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    new ForgotPasswordTask(this).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == okButton) {
            // okButton belongs to alertDialog, not to the layout. After the dialog is dismissed,
            // the screen closes only when finishOnOk is 1; otherwise the user stays to correct the
            // input.
            alertDialog.dismiss();
            if (finishOnOk == 1) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to Firebase Analytics under this fixed name every time the activity
        // comes to the front, not just once.
        firebaseAnalytics.setCurrentScreen(this, "PAGE_FORGOT_PASSWORD", null);
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the progress dialog from staying attached to a window that is
        // going into the background or being destroyed.
        if (progressHelper.isShowing()) {
            progressHelper.dismiss();
        }
        super.onPause();
    }
}

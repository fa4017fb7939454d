/*
 * Lists the student's past fee transactions and opens a receipt screen for a tapped one.
 * onActivityCreated reads the student's ids from shared preferences, binds the list and its "No
 * Data Available" text, and attaches a refresh listener. It then starts a
 * FeeTransactionDetailsTask when the network is connected, and onResume starts another. The
 * fragment is its own TransactionClickListener: onTransactionClick builds a receipt address from
 * the branch, student, academic year and the transaction's own ids, and hands it to
 * FeeTransactionReceiptActivity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.TransactionClickListener;
import com.dalbenia.incarnationsmontessori.activity.FeeTransactionReceiptActivity;
import com.dalbenia.incarnationsmontessori.adapter.TransactionAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class FeeTransactionDetailsFragment extends Fragment implements TransactionClickListener {
    
    /**
     * Static, so each onActivityCreated replaces the typeface for every instance.
     */
    public static Typeface font;
    String userId, studentEnrollmentId, branchId, organizationId;
    int academicClassId, academicYearId;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Context context;
    Activity activity;
    /**
     * Static lists, so their contents outlive any one fragment instance.
     */
    public static ArrayList<FeeTransactionDetailsModelClass> transactions = new ArrayList<>();
    public static ArrayList<FeeTransactionDetailsModelClass> allTransactions = new ArrayList<>();
    ListView listView;
    PullToRefreshListView transactionList;
    TransactionAdapter adapter;
    TextView alertMessageText;
    TransactionClickListener transactionClickListener;
    LoadingDialog loadingDialog;
    /**
     * Log tag for the Log.v call in onActivityCreated.
     */
    public String tag = FeeTransactionDetailsFragment.class.getName();
    private ConnectivityManager connectivityManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        // The fragment is its own click handler for transaction rows through onTransactionClick.
        transactionClickListener = this;
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = preferences.getString("BranchIdKey", branchId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);
        Log.v(tag, "StudentEnrollmentID ::" + studentEnrollmentId);
        font = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        transactionList = (PullToRefreshListView) getView().findViewById(R.id.tl_feepaiddetails);
        loadingDialog = new LoadingDialog(activity);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageText.setText("No Data Available");
        alertMessageText.setVisibility(View.GONE);
        alertMessageText.setTypeface(font);
        transactionList.setOnRefreshListener(new FeeTransactionDetailsRefreshListener(this));
        // Turns off the pull gesture while leaving the refresh listener attached.
        transactionList.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = transactionList.d;
        transactionList.setVisibility(View.VISIBLE);
        loadTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the transactions again, after the request already made in
        // onActivityCreated on first display.
        loadTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The alert text is hidden before the check, so it stays hidden even when offline. A task
     * starts only when the active network is available and connected; otherwise a toast appears.
     */
    private void loadTransactions() {
        alertMessageText.setVisibility(View.GONE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new FeeTransactionDetailsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onTransactionClick(FeeTransactionDetailsModelClass transaction) {
        String url = getString(R.string.payonline_url) + "/Receipt/PrintReceipt?bid=" + branchId +
                "&mcbtransactionid=" + transaction.mcbTransactionId + "&sid=" + studentEnrollmentId +
                "&receipttype=1&aid=" + academicYearId + "&iscancel=false&PaymentModeID=" + transaction.paymentModeId + "&MainReceiptType=1&ismapp=1";
        Intent intent = new Intent(context, FeeTransactionReceiptActivity.class);
        // The receipt screen receives the built address and the transaction id under these two
        // extra keys.
        intent.putExtra("PaymentReceiptDownloadUrl", url);
        intent.putExtra("TransactionId", transaction.mcbTransactionId);
        startActivity(intent);
    }
}

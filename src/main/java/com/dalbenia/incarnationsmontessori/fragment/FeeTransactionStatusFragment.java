/*
 * Shows the status of the student's fee transactions in a pull-to-refresh list whose pull gesture
 * is turned off. onActivityCreated reads the student's ids from shared preferences, binds the list
 * and its "No Data Available" text, and starts a FeeTransactionStatusTask if the network is
 * connected. onResume runs the same load again. It reuses the transaction-details layout and has
 * no row click handling.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class FeeTransactionStatusFragment extends Fragment {
    /**
     * Static, so each onActivityCreated replaces the typeface for every instance.
     */
    public static Typeface font;
    String userId, studentEnrollmentId, branchId;
    int academicClassId, academicYearId;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Context context;
    Activity activity;
    ListView listView;
    PullToRefreshListView transactionList;
    TextView alertMessageText;
    LoadingDialog loadingDialog;
    public String tag = FeeTransactionStatusFragment.class.getName();
    private ConnectivityManager connectivityManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = preferences.getString("BranchIdKey", branchId);
        Log.v(tag, "StudentEnrollmentID ::" + studentEnrollmentId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);
        font = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        transactionList = (PullToRefreshListView) getView().findViewById(R.id.tl_feepaiddetails);
        loadingDialog = new LoadingDialog(activity);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageText.setText("No Data Available");
        alertMessageText.setVisibility(View.GONE);
        alertMessageText.setTypeface(font);
        // The refresh listener is bound to this fragment, but the next line turns off the pull
        // gesture that would normally fire it.
        transactionList.setOnRefreshListener(new FeeTransactionStatusRefreshListener(this));
        transactionList.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = transactionList.d;
        transactionList.setVisibility(View.VISIBLE);

        loadStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as FeeTransactionDetailsFragment, so the list and alert ids looked
        // up in onActivityCreated come from it.
        View rootView = inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        // Dismissing the loading dialog on pause keeps it from staying on screen while the
        // fragment is not active.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the status again, after the request already made in
        // onActivityCreated on first display.
        loadStatus();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The alert text is hidden first. A FeeTransactionStatusTask starts only when the active
     * network is available and connected; otherwise just a toast appears.
     */
    private void loadStatus() {
        alertMessageText.setVisibility(View.GONE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new FeeTransactionStatusTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

}

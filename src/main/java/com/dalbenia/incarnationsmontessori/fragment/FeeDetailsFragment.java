/*
 * Shows a student's fee dues in a pull-to-refresh list, with total, balance and paid amounts above
 * it. onActivityCreated publishes the fragment in the static instance, reads the student's ids
 * from shared preferences, binds the views and calls fetchFeeDetails, which starts
 * FeeDetailsLoadTask when a network is connected. The fee rows live in the static feeDues and
 * feeTransactions lists and the total views are public, so the load task and other classes can
 * fill them; resetFeeDetails empties the dues and totals before a reload.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.FeeDetailsAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDetail;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class FeeDetailsFragment extends Fragment {

    static final String TAG = FeeDetailsFragment.class.getName();
    //********BASIC********//

    public static FeeDetailsFragment instance;
    LoadingDialog loadingDialog;
    Context context;
    Activity activity;
    //********VISIBLE_VIEW********//
    public static Typeface typeface;
    PullToRefreshListView feeListView;
    TextView alertText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    //********DATA********//
    public TextView totalAmountText;
    public TextView totalBalanceText;
    public TextView totalPaidText;
    FeeDetailsAdapter feeAdapter;
    //********USER_DATA********//
    String userId;
    String studentEnrollmentId;

    String organizationId;
    com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper localDatabase = null;
    String enrollmentCode;

    int academicYearId;
    String branchId;
    int academicClassId;
    private ListView feeListViewInner;
    boolean isRefreshing = false;
    /**
     * Being static, these lists are shared by every instance and outlive any single fragment;
     * feeDues is cleared by resetFeeDetails, while feeTransactions is not cleared anywhere in this
     * class.
     */
    public static ArrayList<FeeDetail> feeDues = new ArrayList<>();
    public static ArrayList<FeeDetail> feeTransactions = new ArrayList<>();
    private ConnectivityManager connectivityManager;

    /**
     * Returns null until onActivityCreated has run at least once, and after that the most recently
     * created fragment.
     */
    public static FeeDetailsFragment getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        instance = this;

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Each field is passed as its own default, so a missing key keeps the current value (null
        // or 0 on first creation); organizationId is read here too.
        userId = preferences.getString("UseridKey", userId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        enrollmentCode = preferences.getString("EnrollmentCode", enrollmentCode);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);
        branchId = preferences.getString("BranchIdKey", branchId);
        organizationId=preferences.getString("orgnizationIdKey",organizationId);

        Log.v(TAG, "StudentEnrollmentID ::" + studentEnrollmentId);

        loadingDialog = new LoadingDialog(getActivity());

        int sdkVersion = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        totalAmountText = (TextView) getView().findViewById(R.id.totalAmount_tv);
        totalBalanceText = (TextView) getView().findViewById(R.id.totalBalance_tv);
        totalPaidText = (TextView) getView().findViewById(R.id.totalPaid_tv);

        feeListView = (PullToRefreshListView) getView().findViewById(R.id.list_feedetails);
        loadingDialog = new LoadingDialog(getActivity());
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setVisibility(View.GONE);
        alertText.setTypeface(typeface);
        totalAmountText.setTypeface(typeface);
        totalBalanceText.setTypeface(typeface);
        totalPaidText.setTypeface(typeface);

        // The refresh listener receives this fragment so that a pull can reset and reload it.
        feeListView.setOnRefreshListener(new FeeDetailsRefreshListener(this));

        // Pull-to-refresh is wired to FeeDetailsRefreshListener, which triggers a reload.
        feeListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.f);
        feeListViewInner = feeListView.d;
        feeListView.setVisibility(View.VISIBLE);

        localDatabase = new com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper(context);
        // The load is started only at the end, after the views and localDatabase are set, because
        // the task is given this fragment.
        fetchFeeDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment object, and its fields, across configuration
        // changes while the view is still rebuilt.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_fee_details, container, false);
    }

    @Override
    public void onPause() {
        // The loading dialog is dismissed when leaving the screen so a load still in progress does
        // not leave it showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pre;
        // getContext() is used here instead of the stored context field; both lead to the same
        // shared preferences file.
        pre = getContext().getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = pre.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this.getActivity()).logEvent("PAGE_FEE_DETAILS", params);
    }

    /**
     * Clears the shown fees and totals before a reload.
     */
    final void resetFeeDetails() {
        // Only feeDues is cleared; dropping the adapter also empties the visible list until a new
        // one is set.
        feeDues.clear();
        feeListView.setAdapter(null);
        totalAmountText.setText("");
        totalBalanceText.setText("");
        totalPaidText.setText("");
    }

    final void fetchFeeDetails() {

        // The list is shown and the alert hidden before the network check, so without a connection
        // only a toast appears and the reset list stays empty.
        feeListView.setVisibility(View.VISIBLE);
        alertText.setVisibility(View.GONE);

        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new FeeDetailsLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

}

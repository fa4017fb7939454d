/*
 * Loads and shows the current student's health details. onActivityCreated reads the branch,
 * section, academic year, enrollment, user and organization ids from shared preferences, then
 * creates a database helper, a loading dialog and the view references. It starts
 * HealthDetailsTask, given this fragment, only when a network is connected, and otherwise shows a
 * toast. The list and the no-data text both start hidden, and this class itself never makes either
 * one visible.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class HealthDetailsFragment extends Fragment {
    public static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.HealthDetailsFragment";
    Typeface typeface;
    Activity activity;
    Context context;
    LoadingDialog progressDialog;
    TextView noDataText;
    ListView listView;
    /**
     * Every id defaults to "0" and keeps that value when its preference key is missing, because
     * the current field value is passed as the getString fallback.
     */
    String branchId = "0", branchSectionId = "0", enrollmentId = "0",
            academicYearId = "0", userId = "0", organizationId = "0";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SchoolDatabaseHelper dataHelper;
    private ConnectivityManager connectivityManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // A new SchoolDatabaseHelper is built on the application context each time the activity is
        // created.
        dataHelper = new SchoolDatabaseHelper(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        branchId = preferences.getString("BranchIdKey", branchId);
        branchSectionId = preferences.getString("BranchSectionIDKey",
                branchSectionId);
        academicYearId = preferences.getString("AcademicyearIdKey",
                academicYearId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey",
                enrollmentId);
        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey",
                organizationId);
        progressDialog = new LoadingDialog(activity);
        // The lookup works because getView() is the fragment_health_details layout returned by
        // onCreateView.
        listView = (ListView) getView().findViewById(R.id.lst_health_details);
        noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
        noDataText.setText("No Data Available");
        noDataText.setTypeface(typeface);
        // Both views are hidden, so nothing shows until something outside this class makes one of
        // them visible.
        listView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo is checked for null before it is dereferenced; the task starts only
        // when the network is available and connected.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new HealthDetailsTask(HealthDetailsFragment.this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_details, container,
                false);
    }

    @Override
    public void onPause() {
        // The dialog is dismissed on pause so that it does not stay attached after the fragment
        // leaves the screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // Each resume logs PAGE_HEALTH_DETAILS with the stored user name under user_name.
        String name = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_HEALTH_DETAILS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

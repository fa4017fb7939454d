/*
 * Loads and shows the current student's health history. It follows the same steps as the health
 * details page. onActivityCreated reads the ids from shared preferences, builds a database helper,
 * a loading dialog and the view references, and starts HealthHistoryTask with this fragment when a
 * network is connected. The history list and the no-data text both start hidden, and this class
 * never shows either one.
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

public class HealthHistoryFragment extends Fragment {
    public static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.HealthHistoryFragment";
    Typeface typeface;
    Activity activity;
    Context context;
    LoadingDialog progressDialog;
    TextView noDataText;
    ListView listView;
    /**
     * Each id starts at "0" and keeps it when its preference key is absent, since getString falls
     * back to the current field value.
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
        // The helper is tied to the application context, not the activity.
        dataHelper = new SchoolDatabaseHelper(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The branch, section, academic year, enrollment, user and organization ids are read in
        // turn, with each fallback being the field's current value.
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
        // The lookup finds lst_health_history inside the fragment_health_history layout inflated
        // in onCreateView.
        listView = (ListView) getView().findViewById(R.id.lst_health_history);
        noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
        noDataText.setText("No Data Available");
        noDataText.setTypeface(typeface);
        // Both views start hidden; nothing here makes them visible.
        listView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null check guards the next two calls, and the task runs only when a connection is
        // both available and connected.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new HealthHistoryTask(HealthHistoryFragment.this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_history, container,
                false);
    }

    @Override
    public void onPause() {
        // The loading dialog is closed on pause so it is not left showing over the activity.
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
        // Each resume logs PAGE_HEALTH_HISTORY with the stored user name under user_name.
        String name = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_HEALTH_HISTORY", bundle);
    }

}

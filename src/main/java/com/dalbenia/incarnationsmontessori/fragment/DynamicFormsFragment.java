/*
 * Shows the dynamic forms page. onCreate requests an options menu so the search item can be
 * hidden. onActivityCreated reads the user, enrollment, academic year and organization ids from
 * shared preferences, applies the font to the no-data text, and hides both the list and that text.
 * Each onResume logs an analytics page view and, if connected, starts DynamicFormsTask with this
 * fragment. No method here makes either view visible again.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class DynamicFormsFragment extends Fragment {
    Context context;
    Activity activity;
    ListView formsList;
    TextView noDataText;
    LoadingDialog progressDialog;
    private Typeface typeface;
    /**
     * Each id stays "0" when its preference key is missing, since the stored lookup falls back to
     * the field's current value.
     */
    private String userId = "0";
    String studentEnrollmentId = "0";
    private String academicYearId = "0";
    String organizationId = "0";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        progressDialog = new LoadingDialog(activity);
        // Loads Calibri.ttf from the app's assets for the no-data text.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);

        formsList = (ListView) getView().findViewById(R.id.lst_dynamic_forms);
        noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
        noDataText.setTypeface(typeface);
        // Both views start hidden so nothing shows until data has been handled.
        formsList.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        // Zero divider height removes the separator lines between form rows.
        formsList.setDividerHeight(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_forms, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This page has no query listener, so the search item is hidden rather than left active.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", name);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_DYNAMIC_FORMS", params);
        // Needs active network info that is both available and connected; otherwise only a toast
        // is shown and the task is not started.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            DynamicFormsTask dynamicFormsTask = new DynamicFormsTask(this);
            dynamicFormsTask.execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }
}

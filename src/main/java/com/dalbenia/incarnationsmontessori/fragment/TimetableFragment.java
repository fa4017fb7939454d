/*
 * Shows the timetable screen: the class teacher's name, a tab bar joined to a ViewPager, and a
 * no-data label. onActivityCreated reads identifiers and other saved values from shared
 * preferences, then binds the views. Page swipes move the selected tab, while tab selections go to
 * TimetableTabListener. TimetableLoadTask starts only when a network connection is active. onStop
 * dismisses the loading dialog so it does not outlive the visible fragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class TimetableFragment extends Fragment {

    public static final String className = TimetableFragment.class.getName();
    /**
     * Static, so every instance shares the one preferences handle, reassigned each time
     * onActivityCreated runs.
     */
    public static SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context;
    Activity activity;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Typeface typeface;
    private android.net.ConnectivityManager connectivityManager;
    LoadingDialog progressDialog;
    String monthYear;
    String twps, pwps, percentages;
    String classTeacherName;
    /**
     * The IDs default to "0", which is kept whenever the matching preference key is missing.
     */
    String studentEnrollmentId = "0";
    String branchSectionId = "0";
    String academicYearId = "0";
    TextView classTeacherText;
    TextView noDataText;


    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        typeface = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchSectionId = prefs.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        // classTeacherName has no default, so a missing key leaves it null and the label below
        // reads "Class Teacher  : null".
        classTeacherName = prefs.getString("ClassTeacherNameKey", classTeacherName);
        monthYear = prefs.getString("MonthYear", monthYear);
        twps = prefs.getString("twps", twps);
        pwps = prefs.getString("pwps", pwps);
        percentages = prefs.getString("percentages", percentages);

        // Created here, and in this class only onStop dismisses it.
        progressDialog = new LoadingDialog(getActivity());
        classTeacherText = (TextView) getView().findViewById(R.id.cls_teacher);
        noDataText = (TextView) getView().findViewById(R.id.nodata_text);
        classTeacherText.setText("Class Teacher  : " + classTeacherName);
        classTeacherText.setTypeface(typeface);

        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // Page changes in the pager update the selected tab; the reverse direction is left to
        // TimetableTabListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TimetableTabListener(this));

        connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // The load task starts only when an active network exists and is both available and
        // connected; otherwise a toast is the only feedback.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new TimetableLoadTask(this).execute();
        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timetable, container, false);
        return view;
    }


    /**
     * Hides the search action in the shared menu; the menu must contain action_search, or findItem
     * returns null and setVisible throws.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);

    }


    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String usernamestr = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", usernamestr);
        FirebaseAnalytics.getInstance(activity).logEvent(
                "PAGE_TIMETABLE", params);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The dialog is dismissed before super.onStop so it does not stay on screen after the fragment
     * stops; the null check covers a stop before onActivityCreated has created it.
     */
    @Override
    public void onStop() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }
}

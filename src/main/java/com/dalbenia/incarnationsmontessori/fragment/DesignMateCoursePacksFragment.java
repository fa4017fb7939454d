/*
 * Lists course packs for the stored student enrollment through a request for packs not yet
 * subscribed, and sends payment details when one is chosen. onActivityCreated reads ids from
 * shared preferences and hides the list and message views. onResume logs a page event and, when a
 * network is available, starts CoursePacksStudentTask with this fragment. loadCoursePacks is
 * static, takes the fragment, and hands the reply to DesignMateCoursePacksCallback. onItemChosen,
 * reached through ItemSelectListener, hands its reply to CoursePacksPaymentCallback.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.dalbenia.incarnationsmontessori.interfaces.ItemSelectListener;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * A simple {@link Fragment} subclass.
 */
public class DesignMateCoursePacksFragment extends Fragment implements ItemSelectListener {

    private SharedPreferences preferences;
    ListView coursePacksListView;
    TextView alertMessageText;
    LoadingDialog progressDialog;
    Context context;
    Activity activity;

    int count;
    ItemSelectListener itemSelectListener;

    /**
     * Each id starts as "0", and the preference reads use the field itself as their default, so a
     * missing key keeps "0", which still parses as an int.
     */
    String studentEnrollmentId = "0", academicYearId = "0";
    private String userId = "0", organizationId = "0", branchId="0";
    String userEmail = "";
    private String enrollmentCode="";

    static void loadCoursePacks(DesignMateCoursePacksFragment fragment) {
        // The isShowing check keeps a second show call from being made while the dialog is already
        // up.
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // studentEnrollmentId must hold digits, or parseInt throws before the request is queued;
        // count is passed as it currently stands.
        apiService.getNotSubscribedCoursePacks(Integer.parseInt(fragment.studentEnrollmentId), fragment.count)
                .enqueue(new DesignMateCoursePacksCallback(fragment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        itemSelectListener = this;
        progressDialog = new LoadingDialog(activity);
        //get student data
        preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = preferences.getString("UseridKey", userId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentCode = preferences.getString("EnrollmentCode", "");

        coursePacksListView = (ListView) getView().findViewById(R.id.lst_course_packs);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        coursePacksListView.setDividerHeight(0);
        coursePacksListView.setVisibility(View.GONE);
        alertMessageText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designmate_course_packs, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The value stored under usernamekey, or an empty string when the key is absent, is sent
        // as the user_name parameter.
        String developerId = context.getSharedPreferences("", context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", developerId);
        // send event
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every resume, before the network check, so the page view is counted even when
        // offline.
        analytics.logEvent("PAGE_DESIGNMATE_COURSE_PACKS", params);

        // check for network connectivity
        if (AppUtils.isNetworkAvailable(context)) {
            new CoursePacksStudentTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * requests the payment details for the chosen course pack
    * */
    @Override
    public final void onItemChosen(final CoursepackLicense item) {
        if (AppUtils.isNetworkAvailable(context)) {
            //get amount
            final double amount = item.amount + item.gst;
            // The email is built from the stored enrollment code and a fixed domain; this local
            // variable hides the userEmail field, so the field is not what gets sent.
            final String userEmail = enrollmentCode + "@students.example";

            if (userEmail != null && userEmail.length() > 0) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }

                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                // All four ids are parsed to ints here, so any stored non-numeric id throws before
                // the call is queued.
                apiService.savePaymentDetails(Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId),
                        Integer.parseInt(branchId), Integer.parseInt(organizationId), String.valueOf(amount),
                        item.coursepackId, userEmail).enqueue(new CoursePacksPaymentCallback(this));
            } else {
                Toast.makeText(context, "Please add email id", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}

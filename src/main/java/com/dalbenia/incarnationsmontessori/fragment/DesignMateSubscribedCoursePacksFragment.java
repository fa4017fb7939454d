/*
 * Lists the course packs a student has subscribed to and starts a payment when one is chosen.
 * onActivityCreated reads ids and the enrollment code from shared preferences, binds and hides the
 * list and alert views, and stores this fragment as its own ItemSelectListener. onResume logs an
 * analytics page view and, when connected, runs SubscribedStudentTask. loadCoursePacks fetches the
 * subscribed packs for the enrollment id into SubscribedPacksCallback, and onItemChosen posts
 * payment details for the chosen license to SubscribedPaymentCallback. Both read fields set in
 * onActivityCreated, so they depend on it having run first.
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
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.interfaces.ItemSelectListener;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class DesignMateSubscribedCoursePacksFragment extends Fragment implements ItemSelectListener {
    ListView coursePacksList;
    TextView alertMessageText;
    Activity activity;
    Context context;
    /**
     * Set to this fragment in onActivityCreated.
     */
    ItemSelectListener listener;
    LoadingDialog progressDialog;
    String studentEnrollmentId = "0";
    private String userId = "0";
    String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    String label = "";
    /**
     * Stored enrollment code, used as the local part of the email sent with a payment. It is empty
     * when the key is missing.
     */
    private String enrollmentCode = "";
    private SharedPreferences preferences;
    int selectedIndex;

    /**
     * Shows the dialog only if it is not already showing, then requests the packs for the parsed
     * enrollment id. A stored id that is not an integer makes parseInt throw before any request is
     * enqueued.
     */
    static void loadCoursePacks(DesignMateSubscribedCoursePacksFragment fragment) {
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.getSubscribedCoursePacks(Integer.parseInt(fragment.studentEnrollmentId))
                .enqueue(new SubscribedPacksCallback(fragment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        listener = this;
        progressDialog = new LoadingDialog(activity);

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = preferences.getString("UseridKey", userId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        // Unlike the ids, this lookup defaults to an empty string rather than to the field's
        // value.
        enrollmentCode = preferences.getString("EnrollmentCode", "");

        // The view lookups need onCreateView to have inflated fragment_designmate_course_packs,
        // which the lifecycle guarantees by this point.
        coursePacksList = (ListView) getView().findViewById(R.id.lst_course_packs);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);

        coursePacksList.setDividerHeight(0);
        coursePacksList.setVisibility(View.GONE);
        alertMessageText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designmate_course_packs, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", name);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SUBSCRIBED_COURSE_PACKS", params);
        if (AppUtils.isNetworkAvailable(context)) {
            SubscribedStudentTask task = new SubscribedStudentTask(this);
            task.execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called with the license the user picked. Without a network, only a toast is shown and
     * nothing is sent. Otherwise the four stored ids are parsed to int, so each must hold an
     * integer string, and the request goes out with the pack id and the built email.
     */
    @Override
    public final void onItemChosen(CoursepackLicense license) {
        if (AppUtils.isNetworkAvailable(context)) {
            // The charged total is the license amount plus its gst. For example, 1000 + 180 gives
            // 1180.0.
            final double amount = license.amount + license.gst;
            final String email = enrollmentCode + "@mail.example";
            if (email != null && email.length() > 0) {
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
                ApiService service = ApiClient.getClient().create(ApiService.class);
                int stdId = Integer.parseInt(studentEnrollmentId);
                int acdId = Integer.parseInt(academicYearId);
                int branch = Integer.parseInt(branchId);
                int orgId = Integer.parseInt(organizationId);
                // String.valueOf on a double always keeps a decimal part. The total above is sent
                // as "1180.0", not "1180".
                String value = String.valueOf(amount);

                service.savePaymentDetails(stdId, acdId, branch, orgId, value, license.coursepackId, email)
                        .enqueue(new SubscribedPaymentCallback(this));
            } else Toast.makeText(context, "Please add email id", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

}

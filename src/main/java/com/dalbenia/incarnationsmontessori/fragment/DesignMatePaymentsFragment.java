/*
 * Shows a student's payments page. On activity creation it reads the enrollment, user, academic
 * year, organization and branch ids from shared preferences, binds the list and alert views, and
 * hides both. Each time the fragment resumes, it logs an analytics page view with the stored user
 * name and, when a network is available, starts a PaymentsStudentTask with this fragment. The
 * static loadPayments shows the loading dialog and enqueues a request keyed by the enrollment id,
 * handing the reply to DesignMatePaymentsCallback. It reads fields set in onActivityCreated, so it
 * must run after that.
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
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class DesignMatePaymentsFragment extends Fragment {
    ListView paymentsList;
    TextView alertMessageText;
    Activity activity;
    Context context;
    LoadingDialog progressDialog;
    String studentEnrollmentId = "0";
    private String userId = "0";
    String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    String label = "";

    private SharedPreferences preferences;
    int selectedIndex;

    /**
     * Takes the fragment as a parameter and works on its package-private fields. The dialog is
     * shown only when it is not already visible, so repeated calls do not show it twice. parseInt
     * needs studentEnrollmentId to hold an integer; the default "0" parses to 0.
     */
    static void loadPayments(DesignMatePaymentsFragment fragment) {
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.getSubscribedCoursePacks(Integer.parseInt(fragment.studentEnrollmentId))
                .enqueue(new DesignMatePaymentsCallback(fragment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        progressDialog = new LoadingDialog(activity);

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, so a missing key leaves "0".
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = preferences.getString("UseridKey", userId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);

        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        paymentsList = (ListView) getView().findViewById(R.id.lst_payments);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);

        paymentsList.setDividerHeight(0);
        // Both views start hidden, and no method in this class makes either visible again.
        paymentsList.setVisibility(View.GONE);
        alertMessageText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designmate_payments, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user name, or an empty string if absent, becomes the user_name parameter of
        // the analytics event.
        String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", name);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_DESIGNMATE_PAYMENTS", params);
        // This check runs on every resume, not just the first, so returning to the page fetches
        // again. Without a network only a toast appears and the views stay hidden.
        if (AppUtils.isNetworkAvailable(context)) {
            PaymentsStudentTask task = new PaymentsStudentTask(this);
            task.execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }
}

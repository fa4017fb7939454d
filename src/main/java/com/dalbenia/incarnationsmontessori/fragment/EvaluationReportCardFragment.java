/*
 * Lets the user pick an academic year, term and evaluation, then opens
 * EvaluationReportCardActivity for that choice. onActivityCreated reads ids and names from shared
 * preferences, binds the three spinners, the report button and the no-data views, attaches a
 * selection listener class to each spinner and, when connected, starts AcademicYearsTask2.
 * loadReportCardData starts ReportCardTermsTask behind the same connectivity check, and
 * findAcademicYearPosition maps the stored academic year id to a list index. onClick reads termId,
 * termName, evaluationId and evaluationName; no method in this class assigns them, so they keep
 * their defaults until something else does.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.EvaluationReportCardActivity;
import com.dalbenia.incarnationsmontessori.model.AcademicTermEvaluation;
import com.dalbenia.incarnationsmontessori.model.CcEvaluation;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class EvaluationReportCardFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = EvaluationReportCardFragment.class.getName();
    List<ProductDetail> terms = new ArrayList<>();
    ArrayList<AcademicTermEvaluation> evaluations = new ArrayList<>();
    ArrayList<CcEvaluation> sections = new ArrayList<>();
    Context context;
    Activity activity;
    int branchId;
    String academicYear;
    Spinner termSpinner;
    Spinner academicYearSpinner;
    Spinner evaluationSpinner;
    TextView noDataText;
    LoadingDialog progressDialog;
    String userId, studentEnrollmentId, organizationId, enrollmentCode, branchSectionId;
    /**
     * Parsed once in onActivityCreated; compared against each ProductDetail quantity in
     * findAcademicYearPosition and passed to the report activity.
     */
    int academicYearId;
    TextView academicYearText;
    LinearLayout dataLayout;
    String termName = "";
    String evaluationName = "";
    /**
     * The empty default makes onClick refuse to open a report until an evaluation id is set.
     */
    String evaluationId = "";
    /**
     * Zero means no term chosen; onClick treats 0 as unavailable.
     */
    int termId;
    ConnectivityManager connectivityManager;
    Button reportButton;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    // Position of the current academic year in the list, or 0 when it is not found
    static int findAcademicYearPosition(EvaluationReportCardFragment fragment, List list) {
        // Compares the stored id with each entry's quantity as an int. For example, with
        // academicYearId 5 and quantities [3, 5, 7], it returns 1. Each element must be a
        // ProductDetail with a non-null quantity, or the cast or intValue throws.
        for (int i = 0; i < list.size(); i++) {
            if (fragment.academicYearId == ((ProductDetail) list.get(i)).quantity.intValue()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its OK button is handled by
     * ReportCardExitClickListener.
     */
    static void showErrorMessage(EvaluationReportCardFragment fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new ReportCardExitClickListener(fragment)).show();
    }

    static void loadReportCardData(EvaluationReportCardFragment fragment) {
        // Fetches the connectivity service again and stores it in the field, replacing the one set
        // in onActivityCreated.
        fragment.connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (fragment.connectivityManager.getActiveNetworkInfo() != null && fragment.connectivityManager.getActiveNetworkInfo().isAvailable() && fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            ReportCardTermsTask task = new ReportCardTermsTask(fragment);
            task.execute();
        } else {
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        enrollmentCode = preferences.getString("EnrollmentCode", enrollmentCode);
        academicYear = preferences.getString("AcademicYearKey", academicYear);
        branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
        // Branch and academic year ids are parsed to int right away, with "0" giving 0. A
        // non-numeric stored value throws here. The other ids stay strings, and since those fields
        // start null, a missing key leaves them null.
        branchId = Integer.parseInt(preferences.getString("BranchIdKey", "0"));
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        progressDialog = new LoadingDialog(activity);
        academicYearSpinner = (Spinner) getView().findViewById(R.id.spn_academic_years);
        termSpinner = (Spinner) getView().findViewById(R.id.spn_terms);
        evaluationSpinner = (Spinner) getView().findViewById(R.id.spn_evaluations);
        academicYearText = (TextView) getView().findViewById(R.id.txv_academic_year);
        noDataText = (TextView) getView().findViewById(R.id.txv_nodata_available);
        dataLayout = (LinearLayout) getView().findViewById(R.id.ll_data);
        reportButton = (Button) getView().findViewById(R.id.btn_get_report);

        academicYearText.setText(academicYear);
        reportButton.setOnClickListener(this);
        // Each spinner gets its own listener class, constructed with this fragment.
        academicYearSpinner.setOnItemSelectedListener(new ReportCardClassSelectListener(this));
        termSpinner.setOnItemSelectedListener(new ReportCardTermSelectListener(this));
        evaluationSpinner.setOnItemSelectedListener(new ReportCardSubjectSelectListener(this));

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            AcademicYearsTask2 task = new AcademicYearsTask2(this);
            task.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search item on this page, where nothing listens for queries.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onClick(View v) {
        // A report opens only when termId is non-zero and evaluationId is non-empty. For example,
        // termId 3 with evaluationId "12" opens the activity, while termId 0 shows the toast
        // instead.
        if (termId != 0 && evaluationId.length() > 0) {
            Intent intent = new Intent(context, EvaluationReportCardActivity.class);
            intent.putExtra("TermId", termId);
            intent.putExtra("AcademicYearId", academicYearId);
            intent.putExtra("TermName", termName);
            intent.putExtra("EvaluationId", evaluationId);
            intent.putExtra("Evaluation", evaluationName);
            startActivity(intent);
        } else
            Toast.makeText(getActivity(), "Evaluation Report card is not Available! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluation_report, container, false);
    }

    @Override
    public void onPause() {
        // Dismisses a visible loading dialog before the page pauses. progressDialog is created in
        // onActivityCreated, which always runs before a pause.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only logs the analytics page view; unlike the other fragments here, data loading happens
        // once in onActivityCreated, not on every resume.
        super.onResume();
        String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", name);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_EVALUATION_REPORT_CARD", params);
    }
}

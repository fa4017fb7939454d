/*
 * Shows the syllabus for one online exam. onCreate takes the student, user and academic year ids
 * from shared preferences and the exam id, name and date from the intent extras. It fills the
 * header, hides the list and the no-data message, and starts ExamSyllabusTask only when a network
 * connection is active. onResume logs a page-view analytics event with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class OnlineExamSyllabusActivity extends AppCompatActivity {

    private static final String TAG = OnlineExamSyllabusActivity.class.getName();

    String studentEnrollmentId, userId, academicYearId, examName, examDate;
    int examId;
    Context context;
    ListView syllabusList;
    TextView noDataView, examNameView, dateView;
    LoadingDialog helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_syllabus);

        getSupportActionBar().setTitle("Syllabus");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        context = getApplicationContext();
        helper = new LoadingDialog(OnlineExamSyllabusActivity.this);
        SharedPreferences sp = context.getSharedPreferences("", MODE_PRIVATE);
        // The fallback is the still-null field, so a missing key yields null rather than an empty
        // string.
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = sp.getString("UseridKey", userId);
        academicYearId = sp.getString("AcademicyearIdKey", academicYearId);

        // getExtras() must not return null here. The defaults cover only missing keys; an absent
        // OnlineExaminationId, for example, becomes 0.
        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("OnlineExaminationId", 0);
        examName = extras.getString("ExamName", "");
        examDate = extras.getString("ExamDate", "");

        examNameView = (TextView) findViewById(R.id.txv_exam_name);
        dateView = (TextView) findViewById(R.id.txv_date);
        syllabusList = (ListView) findViewById(R.id.lst_syllabus);
        noDataView = (TextView) findViewById(R.id.txv_no_data);

        // Both views start hidden and onCreate never shows them, so with no connection only the
        // exam name and date appear.
        syllabusList.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        examNameView.setText(examName);
        dateView.setText(examDate);

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() is null when there is no active network, so that test must come
        // before the two calls on it.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            new ExamSyllabusTask(OnlineExamSyllabusActivity.this).execute();

        } else {

            // In this case no task is started, and nothing in this class starts one later.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The case has no break or return, so finish() is followed by the superclass call and its
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_SYLLABUS", params);
    }
}

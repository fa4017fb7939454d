/*
 * Shows a student's result for one online exam. onCreate reads the student, user and academic year
 * ids from shared preferences and the exam id, name and date from the launching intent. It then
 * fills the header and sets up a donut-style pie chart, and starts ExamResultTask only when a
 * network connection is active. createQuestionView builds one labelled, icon-marked cell per
 * answer for the answers table. onResume logs a page-view analytics event with the stored user
 * name on every resume.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.OnlineAnswerResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class OnlineExamResultActivity extends AppCompatActivity {

    private static final String TAG = OnlineExamResultActivity.class.getName();

    /**
     * The three id strings come from shared preferences, while examId, examName and examDate come
     * from the intent extras in onCreate.
     */
    String studentEnrollmentId, userId, academicYearId, examName, examDate;
    int examId;
    Context context;
    ExpandedListViewCustom subjectWiseList;
    TableLayout answersTable;
    TextView noDataView, examNameView, dateView, scoreView, percentageView, rankView;
    LinearLayout mainLayout;
    PieChart chart;
    LoadingDialog helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result);

        getSupportActionBar().setTitle("Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        context = getApplicationContext();
        helper = new LoadingDialog(OnlineExamResultActivity.this);
        SharedPreferences sp = context.getSharedPreferences("", MODE_PRIVATE);
        // The fallback is the field itself, which is still null at this point. A missing key
        // therefore leaves the id null rather than empty.
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = sp.getString("UseridKey", userId);
        academicYearId = sp.getString("AcademicyearIdKey", academicYearId);

        // The launching intent must carry extras, since getExtras() is dereferenced directly. The
        // defaults of 0 and empty strings apply only to keys that are missing from those extras.
        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("OnlineExaminationId", 0);
        examName = extras.getString("ExamName", "");
        examDate = extras.getString("ExamDate", "");

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        noDataView = (TextView) findViewById(R.id.txv_no_data);
        examNameView = (TextView) findViewById(R.id.txv_exam_name);
        dateView = (TextView) findViewById(R.id.txv_date);
        scoreView = (TextView) findViewById(R.id.txv_score);
        percentageView = (TextView) findViewById(R.id.txv_percentage);
        rankView = (TextView) findViewById(R.id.txv_rank);
        subjectWiseList = (ExpandedListViewCustom) findViewById(R.id.lst_subject_wise);
        answersTable = (TableLayout) findViewById(R.id.tl_answers);
        chart = (PieChart) findViewById(R.id.chart);

        // The result block and the no-data message both start hidden, and onCreate never shows
        // either. Without a connection, the screen therefore shows only the exam name and date.
        mainLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        examNameView.setText(examName);
        dateView.setText(examDate);


        // Slices are labelled with their percentage of the total rather than their raw values.
        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius and the translucent ring reaches 61%. This leaves a 3%
        // band at alpha 110 of 255 between the hole and the slices.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // disable rotation of the chart by touch
        chart.setRotationEnabled(false);
        // Tapping a slice does not highlight it either, so touch neither rotates the chart nor
        // selects anything.
        chart.setHighlightPerTapEnabled(false);

        chart.K().o();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() returns null when there is no active network, so the null test
        // must come first. Only then can isAvailable() and isConnected() be called on the result.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            new ExamResultTask(OnlineExamResultActivity.this).execute();

        } else {

            // When offline, nothing is fetched, and neither this method nor onResume tries again.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds one table cell for answer ans at zero-based position index, labelled with
     * ans.givenAnswer and ans.answerNo. For example, index 0 with givenAnswer 2 and answerNo 3
     * gives "Q1. (2/3)". Width 0 with weight 1 gives every such cell in a row an equal share of
     * the width. Only isCorrectAnswer == 1 gets the right-answer icon; any other value, including
     * 0, gets the wrong-answer icon.
     */
    final TextView createQuestionView(OnlineAnswerResult ans, int index) {

        TextView tv = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        tv.setLayoutParams(params);
        tv.setText("Q" + (index + 1) + ". (" + ans.givenAnswer + "/" + ans.answerNo + ")");
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.LEFT);

        // left-side drawable marks a right or wrong answer
        tv.setCompoundDrawablesWithIntrinsicBounds(ans.isCorrectAnswer == 1 ? R.drawable.ic_action_right : R.drawable.ic_action_wrong, 0, 0, 0);

        return tv;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break or return, so after finish() the method still returns the
        // superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read fresh on every resume, so the next event uses the current stored name. A missing
        // name is sent as an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_RESULT", params);
    }
}

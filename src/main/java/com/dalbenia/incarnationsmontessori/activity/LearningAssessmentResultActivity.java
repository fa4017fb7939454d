/*
 * Shows a finished topic test's result. onCreate reads the organisation, class and enrollment ids
 * from shared preferences (defaulting to "0") and the topic extras from the intent. It hides both
 * the result layout and the no-data text, then starts LoadResultsTask when online. The static
 * showAnswers rebuilds answersLayout with one HTML-formatted text row per AnswerResult, in list
 * order.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.AnswerResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * The result of a topic's test ("TopicId", "TopicName", "SubjectGUID", "ChapterId"): the score and
 * percentage (LoadResultsTask) and each question with the answer given and the correct one.
 */
public class LearningAssessmentResultActivity extends AppCompatActivity {
    Context context;
    LoadingDialog progressDialog;
    /**
     * Read from the intent extras; each is 0 when its extra is missing.
     */
    int topicId, chapterId;
    String subjectGuid;
    String organisationId, classId, studentId;
    View resultLayout, noDataView;
    TextView scoreText, percentageText;
    LinearLayout answersLayout;

    /** Lists each question with the student's answer, the correct answer and its explanation. */
    static void showAnswers(LearningAssessmentResultActivity activity, ArrayList<AnswerResult> results) {
        // Old rows are removed first, so calling this again replaces the rows instead of appending
        // to them.
        activity.answersLayout.removeAllViews();
        for (int i = 0; i < results.size(); i++) {
            AnswerResult result = results.get(i);
            TextView row = new TextView(activity);
            // setPadding takes raw pixels, so this spacing is 12 pixels, not 12 dp.
            row.setPadding(0, 12, 0, 12);
            // A null answer or an answer of "0" is shown as a dash. For example, submittedAnswer
            // "0" prints "Your answer: -".
            String given = result.submittedAnswer == null || result.submittedAnswer.equals("0") ? "-" : result.submittedAnswer;
            // Row numbers are list positions plus one. The text fields are inserted into the HTML
            // as they are, so any tags in them are rendered. Only the explanation is left out when
            // it is null.
            row.setText(Html.fromHtml("<b>" + (i + 1) + ".</b> " + result.questionText
                    + "<br>Your answer: " + given + (result.isCorrect ? " (correct)" : " (wrong)")
                    + "<br>Correct answer: " + result.correctAnswer
                    + (result.answerExplanation == null ? "" : "<br>" + result.answerExplanation)));
            activity.answersLayout.addView(row);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_result);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TopicName"));
        context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("", MODE_PRIVATE);
        organisationId = prefs.getString("orgnizationIdKey", "0");
        classId = prefs.getString("ClassidKey", "0");
        studentId = prefs.getString("studentEnrollmentIdKey", "0");
        topicId = getIntent().getIntExtra("TopicId", 0);
        chapterId = getIntent().getIntExtra("ChapterId", 0);
        subjectGuid = getIntent().getStringExtra("SubjectGUID");
        progressDialog = new LoadingDialog(this);

        resultLayout = findViewById(R.id.ll_result);
        noDataView = findViewById(R.id.txv_no_data);
        scoreText = (TextView) findViewById(R.id.txv_score);
        percentageText = (TextView) findViewById(R.id.txv_percentage);
        answersLayout = (LinearLayout) findViewById(R.id.ll_answers);
        // Both views start hidden. Offline they stay hidden, and only the toast appears.
        resultLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        if (AppUtils.isNetworkAvailable(context)) {
            new LoadResultsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

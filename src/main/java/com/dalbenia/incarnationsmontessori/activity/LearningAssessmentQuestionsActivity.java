/*
 * Runs a topic test one question at a time. onCreate reads the organisation, class, enrollment and
 * user ids from shared preferences (each defaulting to "0") and the topic extras from the intent,
 * then starts LoadQuestionsTask when online. The static helpers initQuestions and showQuestion
 * take the activity as a parameter; they reset the cursor and draw the question at currentIndex.
 * Each option tap writes the chosen number into that question's selectedOption. currentIndex is
 * the only position state these helpers share.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.QuestionModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A topic's test ("TopicId", "TopicName", "SubjectName", "SubjectGUID", "ChapterId"): the questions
 * (LoadQuestionsTask) one at a time with numbered options; Next saves the answer (SaveAnswerTask),
 * which after the last question opens the result.
 */
public class LearningAssessmentQuestionsActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    LoadingDialog progressDialog;
    ArrayList<QuestionModel> questionList = new ArrayList<>();
    /**
     * Index into questionList of the question on screen. initQuestions resets it to 0 and
     * showQuestion reads it.
     */
    int currentIndex;
    int topicId, chapterId;
    String topicName, subjectName, subjectGuid;
    String organisationId, classId, studentId, userId;
    View questionView;
    TextView noDataView, questionNoText, questionText;
    ImageView questionImage;
    RadioGroup optionsGroup;
    Button nextButton;

    /** Starts at the first question, or shows the no-data text when the topic has none. */
    static void initQuestions(LearningAssessmentQuestionsActivity activity) {
        activity.currentIndex = 0;
        // A null list and an empty list both count as having no questions.
        boolean any = activity.questionList != null && activity.questionList.size() > 0;
        activity.questionView.setVisibility(any ? View.VISIBLE : View.GONE);
        activity.noDataView.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /** Shows the question at currentIndex with one option per number up to its NoOfOptions. */
    static void showQuestion(LearningAssessmentQuestionsActivity activity) {
        // Past the end of the list, or with no list, nothing is redrawn and the previous question
        // stays on screen.
        if (activity.questionList == null || activity.currentIndex >= activity.questionList.size()) {
            return;
        }
        // Declared final so the change listener below writes the answer into exactly this question
        // object.
        final QuestionModel question = activity.questionList.get(activity.currentIndex);
        activity.questionNoText.setText("Question " + (activity.currentIndex + 1) + " of " + activity.questionList.size());
        // The question text is rendered as HTML; a null text shows as empty.
        activity.questionText.setText(Html.fromHtml(question.questionText == null ? "" : question.questionText));
        if (question.questionImage != null && question.questionImage.length() > 0) {
            activity.questionImage.setVisibility(View.VISIBLE);
            Picasso.get().load(question.questionImage).into(activity.questionImage);
        } else {
            activity.questionImage.setVisibility(View.GONE);
        }
        // The listener is removed first. The old listener writes into the previous question, so it
        // must not see any change while the buttons are rebuilt.
        activity.optionsGroup.setOnCheckedChangeListener(null);
        activity.optionsGroup.removeAllViews();
        // Buttons are numbered from 1 and each button's id equals its number, so checkedId is the
        // option number itself. For example, NoOfOptions 4 gives ids 1 to 4, and picking the third
        // stores "3". A count of 0 or less adds no buttons.
        for (int option = 1; option <= question.noOfOptions; option++) {
            RadioButton button = new RadioButton(activity);
            button.setText(String.valueOf(option));
            button.setId(option);
            activity.optionsGroup.addView(button);
        }
        activity.optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A question whose options are never tapped keeps whatever selectedOption the
                // model already held.
                question.selectedOption = String.valueOf(checkedId);
            }
        });
        // Only the last question's button reads Submit. With 5 questions, index 4 shows Submit and
        // indexes 0 to 3 show Next.
        activity.nextButton.setText(activity.currentIndex < activity.questionList.size() - 1 ? "Next" : "Submit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_questions);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("", MODE_PRIVATE);
        organisationId = prefs.getString("orgnizationIdKey", "0");
        classId = prefs.getString("ClassidKey", "0");
        studentId = prefs.getString("studentEnrollmentIdKey", "0");
        userId = prefs.getString("UseridKey", "0");
        topicId = getIntent().getIntExtra("TopicId", 0);
        chapterId = getIntent().getIntExtra("ChapterId", 0);
        topicName = getIntent().getStringExtra("TopicName");
        subjectName = getIntent().getStringExtra("SubjectName");
        subjectGuid = getIntent().getStringExtra("SubjectGUID");
        getSupportActionBar().setTitle(topicName);
        progressDialog = new LoadingDialog(this);

        questionView = findViewById(R.id.sv_question);
        noDataView = (TextView) findViewById(R.id.txv_no_data);
        questionNoText = (TextView) findViewById(R.id.txv_question_no);
        questionText = (TextView) findViewById(R.id.txv_question);
        questionImage = (ImageView) findViewById(R.id.img_question);
        optionsGroup = (RadioGroup) findViewById(R.id.rg_options);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Both views start hidden, so neither shows until initQuestions chooses one.
        questionView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        // Offline, only a toast appears and the screen stays blank.
        if (AppUtils.isNetworkAvailable(context)) {
            new LoadQuestionsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Next: saves the shown question's answer; the task then moves on. */
    @Override
    public void onClick(View view) {
        // Offline, the answer is not saved and the same question stays on screen.
        if (AppUtils.isNetworkAvailable(context)) {
            new SaveAnswerTask(this).execute();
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

/*
 * Runs an online exam: it loads the questions in the background, shows them one per page with a
 * page indicator, and submits the chosen answers. onCreate reads the student, user and year ids
 * from shared preferences and the exam id, name and date from the intent, then starts the question
 * load if a network is present. The save menu item checks the questions held by
 * QuestionPagerAdapter. It warns when any question is unanswered; otherwise it asks for
 * confirmation with a submit listener that is given the question list. submitAnswers sends an
 * answer string through a background task after a network check, and each resume logs an analytics
 * page event.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.QuestionPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class OnlineExamQuestionsActivity extends AppCompatActivity {

	@SuppressWarnings("unused")
	private static final String TAG = "com.dalbenia.incarnationsmontessori.activity.OnlineExamQuestionsActivity";

	String userId, studentEnrollmentId, academicYearId;
	int onlineExaminationId;
	Context context;

	String examName, examDate;

	ViewPager viewPager;
	PageIndicator pageIndicator;

	LoadingDialog progressDialog;

	/**
	 * Takes the activity explicitly, so it can be called from outside the instance. The answer
	 * string goes to the task unchanged. The connectivity service comes from the activity, but the
	 * toast uses the application context.
	 */
	static void submitAnswers(OnlineExamQuestionsActivity activity, String answers) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new SaveExamAnswersTask(activity, answers).execute();
		} else {
			Toast.makeText(activity.context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_exam_questions);

		getSupportActionBar().setTitle("Questions");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		context = getApplicationContext();
		progressDialog = new LoadingDialog(OnlineExamQuestionsActivity.this);

		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
				studentEnrollmentId);
		userId = preferences.getString("UseridKey", userId);
		academicYearId = preferences.getString("AcademicyearIdKey",
				academicYearId);

		// Requires the intent to carry extras. A missing OnlineExaminationId gives 0, and a
		// missing name or date gives an empty string.
		Bundle extras = getIntent().getExtras();
		onlineExaminationId = extras.getInt("OnlineExaminationId", 0);
		examName = extras.getString("ExamName", "");
		examDate = extras.getString("ExamDate", "");

		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);

		// The question load starts only when the activity is created. Without a network the user
		// gets a toast and the pager stays without questions.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new LoadExamQuestionsTask(OnlineExamQuestionsActivity.this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.save_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// finish is followed by the superclass call below, and that call's result is returned.
			finish();
		} else if (id == R.id.action_save) {
			// Reads the list through the adapter's static accessor, so it reflects whatever the
			// adapter holds at this moment.
			ArrayList<OnlineExamQuestion> questionsList = QuestionPagerAdapter.getQuestions();

			boolean allSelected = true;

			// A selectedOption of 0 counts as unanswered. For example, with options 2, 0 and 1 the
			// scan stops at the second question and the "attempt all" dialog is shown. An empty
			// list leaves allSelected true and goes straight to the submit confirmation.
			for (OnlineExamQuestion question : questionsList) {
				if (question.selectedOption == 0) {
					allSelected = false;
					break;
				}
			}

			AlertDialog.Builder builder;

			if (allSelected) {
				builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);

				builder.setMessage("Please verify all answers before submitting the exam.")
						.setPositiveButton(
								"Submit",
								new SubmitAnswersClickListener(OnlineExamQuestionsActivity.this,
										questionsList))
						.setNegativeButton("Verify", new ExamDismissListener(OnlineExamQuestionsActivity.this));
			} else {
				builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);

				builder.setMessage(
						"Please attempt all questions to finish the exam.")
						.setPositiveButton("OK", new ExamDialogDismissListener(OnlineExamQuestionsActivity.this));
			}

			// Not cancelable, so the user must press one of the buttons to leave either dialog.
			builder.setCancelable(false);

			builder.create().show();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering Logging Activity
		SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);

		String userName = preferences.getString("usernamekey", "");

		Bundle params = new Bundle();
		params.putString("user_name", userName);

		FirebaseAnalytics.getInstance(this).logEvent(
				"PAGE_ONLINE_EXAM_QUESTIONS",
				params);
	}
}

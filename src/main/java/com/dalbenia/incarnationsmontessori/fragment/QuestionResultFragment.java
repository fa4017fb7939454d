/*
 * Shows per-question results of an objective exam as a table. onActivityCreated pulls the exam's
 * id, name, code and date from the host ObjectiveDetailActivity, reads ids from shared
 * preferences, binds the views and, if a network is connected, starts StudentMarksTask with this
 * fragment. showResultTable rebuilds marksTable from the static questionResults list, keeping only
 * rows whose subject id equals filterValue, and gives each row an icon chosen from its status
 * letters. onResume logs a page-view event to Firebase Analytics with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ObjectiveDetailActivity;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class QuestionResultFragment extends Fragment {
	private static final String TAG = QuestionResultFragment.class.getName();
	Activity activity;
	Typeface typeface;
	TableLayout marksTable;
	Spinner staticSpinner;
	private SharedPreferences preferences;
	private ConnectivityManager connectivityManager;
	int objectiveId;
	String examName;
	String examDate;
	LoadingDialog progressDialog;
	/**
	 * Static, so these lists belong to the class and outlive any one fragment; a new instance sees
	 * whatever was last stored in them.
	 */
	public static ArrayList<ObjectiveResult> questionResults = new ArrayList<ObjectiveResult>();
	public static ArrayList<ObjectiveResult> allQuestionResults = new ArrayList<ObjectiveResult>();
	TextView examNameView;
	TextView examDateView;
	TextView alertMessageView;
	int objectiveCode;
	public QuestionResultFragment() {
	}

	String studentEnrollmentId;
	String branchSectionId;
	Context context;
	
	/**
	 * The drawable is set as the background, so it is stretched to the view's bounds rather than
	 * drawn as image content.
	 */
	private ImageView createIcon(int imageId) {
	    ImageView image = new ImageView(activity);
	    image.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
	    image.setMaxHeight(10);
	    image.setMaxWidth(10);
	    image.setPadding(5, 10, 5, 10);

	    image.setBackgroundResource(imageId);
	    return image;
	}

	private TextView createHeaderCell(String text) {
	    TextView txtView = new TextView(activity);
	    // Zero width with weight 1.0 splits the row width equally, so each of the four header
	    // columns gets a quarter.
	    txtView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
	    txtView.setText(text);
	    txtView.setTextSize(16);
	    txtView.setTextColor(Color.WHITE);
	    txtView.setTypeface(typeface);
	    txtView.setGravity(Gravity.CENTER);

	    txtView.setBackgroundResource(R.drawable.border);
	    txtView.setPadding(5, 7, 5, 7);
	    return txtView;
	}

	/**
	 * Body cells use the same equal-weight width, border and centring as the header, with black 14
	 * sp text.
	 */
	TextView createCell(String content) {

		TextView row = new TextView(activity);
		ViewGroup.LayoutParams params = new TableRow.LayoutParams(
				0,
				TableRow.LayoutParams.MATCH_PARENT, 1.0f);
		row.setLayoutParams(params);
		row.setText(content);
		row.setTextSize(14);
		row.setTextColor(Color.BLACK);
		row.setTypeface(typeface);
		row.setGravity(Gravity.CENTER);
		row.setPadding(5, 10, 5, 10);
		row.setBackgroundResource(R.drawable.border);
		return row;
	}

	// Rebuilds the marks table: a header row, then one row per result matching the filter value.
	static void showResultTable(QuestionResultFragment fragment) {
		// Clearing first makes each call replace the previous table instead of stacking another
		// one below it.
		fragment.marksTable.removeAllViews();
		// Header and rows go into a fresh TableLayout, which becomes the only child of marksTable
		// at the end.
		TableLayout table = new TableLayout(fragment.activity);
		TableRow header = new TableRow(fragment.activity);
		TextView questionNoHeader = fragment.createHeaderCell("Q.NO");
		TextView questionKeyHeader = fragment.createHeaderCell("Q.KEY");
		TextView answerHeader = fragment.createHeaderCell("ANS");
		TextView statusHeader = fragment.createHeaderCell("C/W/U");
		header.addView(questionNoHeader);
		header.addView(questionKeyHeader);
		header.addView(answerHeader);
		header.addView(statusHeader);
		header.setBackgroundColor(fragment.getResources().getColor(R.color.ColorPrimary));
		table.addView(header);
		// Reads the static list directly, so the rows show whatever was last stored there, not
		// data held by this instance.
		for (int i = 0; i < questionResults.size(); i++) {
			// subjectId is parsed as an integer, so "07" and "7" both match a filterValue of 7; a
			// non-numeric id throws NumberFormatException. filterValue is 0 until something
			// assigns it.
			if (fragment.filterValue == Integer.parseInt(questionResults.get(i).subjectId)) {
				TableRow row = new TableRow(fragment.activity);
				TextView questionNoCell = fragment.createCell(questionResults.get(i).questionNo);
				TextView questionKeyCell = fragment.createCell(questionResults.get(i).answer);
				TextView answerCell = fragment.createCell(questionResults.get(i).chosenOption);
				fragment.createCell(questionResults.get(i).resultStatus);
				// The status column is a RelativeLayout holding an icon instead of a text cell,
				// with the same weight, padding and border as the other cells.
				RelativeLayout statusLayout = new RelativeLayout(fragment.activity);
				statusLayout.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
				statusLayout.setPadding(5, 10, 5, 10);
				statusLayout.setGravity(Gravity.CENTER);
				statusLayout.setBackgroundResource(R.drawable.border);
				int statusIcon;
				// Checks run in the order W, U, D, so a status containing both "U" and "W" gets
				// the wrong mark; a status with none of these letters, including an empty one,
				// gets the check mark.
				if (questionResults.get(i).resultStatus.contains("W")) {
					statusIcon = R.drawable.wrong_mark;
				} else if (questionResults.get(i).resultStatus.contains("U")) {
					statusIcon = R.drawable.unattempt;
				} else if (questionResults.get(i).resultStatus.contains("D")) {
					statusIcon = R.drawable.deletion;
				} else {
					statusIcon = R.drawable.check_mark;
				}
				statusLayout.addView(fragment.createIcon(statusIcon));
				row.addView(questionNoCell);
				row.addView(questionKeyCell);
				row.addView(answerCell);
				row.addView(statusLayout);
				table.addView(row);
			}
		}
		fragment.marksTable.addView(table);
	}

	ArrayList<String> names = null;
	ArrayList<Integer> marks = null;
	int filterValue;
	SharedPreferences.Editor editor;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		setHasOptionsMenu(true);
		
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		}
		// The Calibri asset is loaded once here and shared by every header and cell this fragment
		// builds.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");

		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// studentEnrollmentId and branchSectionId have no initializer, so they stay null when
		// their keys are missing.
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
		
		
		// The casts require the host activity to be ObjectiveDetailActivity; any other host throws
		// ClassCastException.
		objectiveId = ((ObjectiveDetailActivity) activity).typeId;
		examName = ((ObjectiveDetailActivity) activity).examName;
		objectiveCode = ((ObjectiveDetailActivity) activity).examinationId;
		
		objectiveCode = ((ObjectiveDetailActivity) activity).examinationId;
		
		examDate = ((ObjectiveDetailActivity) activity).examDate;
		progressDialog = new LoadingDialog(activity);

		marksTable = (TableLayout) getView().findViewById(R.id.marks_table);
		staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
		examNameView = (TextView) getView().findViewById(R.id.exam_name);
		examDateView = (TextView) getView().findViewById(R.id.exam_date);

		alertMessageView = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
		examNameView.setText(examName);
		examDateView.setText("Date Of Exam : " + examDate);
		alertMessageView.setText("No Data Available");
		alertMessageView.setTypeface(typeface);
		examNameView.setTypeface(typeface);

		// The no-data message gets its text and font but starts hidden.
		alertMessageView.setVisibility(View.GONE);
		names = new ArrayList<String>();
		marks = new ArrayList<Integer>();
		
		
	    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The marks task starts only after every view, the typeface and the exam fields are
		// assigned, and only when the active network is both available and connected; otherwise a
		// toast is shown.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			if (connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				StudentMarksTask  marksTask= new StudentMarksTask(QuestionResultFragment.this);
				marksTask.execute();
			} else {
				Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_question_result, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The user name comes from "usernamekey", with an empty fallback, and is sent as user_name
		// on every resume.
		String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
		FirebaseAnalytics mFirebaseAnalytics;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		Bundle bundle2 = new Bundle();
		bundle2.putString("user_name", name);
		mFirebaseAnalytics.logEvent("PAGE_QUESTIONS_RESULT", bundle2);


	}

}

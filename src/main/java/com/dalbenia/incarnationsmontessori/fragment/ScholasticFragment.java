/*
 * Builds a grade table for the report card, with one row per subject and one column per
 * evaluation. onActivityCreated reads the stored ids, sets the action-bar title from term, creates
 * the database helper and the empty name lists, and starts CceEvaluationTask when a network is
 * connected. The static populateTable reads evaluation and subject names from the CCEEvaluation
 * table and fills the TableLayout, using createHeaderCell and createCell for each cell. onPause
 * closes the loading dialog, and onResume logs an analytics page event.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ReportCardActivity;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class ScholasticFragment extends Fragment {

	public String TAG = ScholasticFragment.class.getName();

	String userId;
	String classId;
	String academicYearId;
	String enrollmentId;
	SharedPreferences pref;

	Context context;
	Activity activity;
	SchoolDatabaseHelper dbHelper;

	private ConnectivityManager cm;
	LoadingDialog loadingDialog;

	/**
	 * These three lists are recreated in onActivityCreated. populateTable only appends to them.
	 */
	ArrayList<String> evaluationNames = null;
	ArrayList<Integer> evaluationids = null;
	ArrayList<String> subjectNames = null;
	/**
	 * Static, so it is shared by all instances. Every onActivityCreated loads it again.
	 */
	public static Typeface typeface;
	String userImage;

	TextView emptyView;
	SharedPreferences.Editor editor;
	/**
	 * A value of 1 gives the title "Term I". Any other value, including the default 0, gives "Term
	 * II".
	 */
	int term;

	TableLayout table;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();

		pref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		editor = pref.edit();
		userId = pref.getString("UseridKey", userId);
		classId = pref.getString("ClassidKey", classId);
		academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
		enrollmentId = pref.getString("studentEnrollmentIdKey", enrollmentId);

		// Action Bar Elements
		if (term == 1)
			((ReportCardActivity) activity).getSupportActionBar().setTitle("Term I");
		else
			((ReportCardActivity) activity).getSupportActionBar().setTitle("Term II");

		if (Build.VERSION.SDK_INT >= 16) {
		}
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");

		dbHelper = new SchoolDatabaseHelper(context);

		evaluationNames = new ArrayList<String>();
		evaluationids = new ArrayList<Integer>();
		subjectNames = new ArrayList<String>();

		loadingDialog = new LoadingDialog(activity);

		table = (TableLayout) getView().findViewById(R.id.tl_assessment);
		emptyView = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

		emptyView.setText("No Data Available");
		emptyView.setVisibility(View.GONE);
		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The task starts only when an active network is available and connected. Otherwise only a
		// toast is shown and the table stays empty.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			new CceEvaluationTask(this).execute();
		} else {

			Toast.makeText(
					context,
					"Check your Network Connection",
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scholastic, container,
				false);
	}

	/**
	 * Width 0 with weight 1 gives every cell an equal share of the row. With "Subject" plus three
	 * evaluations, each cell takes a quarter. Height matches the row, so all cells in a row line
	 * up.
	 */
	TextView createCell(String sValue) {
		TextView tx;
		tx = new TextView(activity);
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
		tx.setLayoutParams(param);
		tx.setText(sValue);
		tx.setTextSize(16);
		tx.setTypeface(typeface);
		tx.setGravity(Gravity.CENTER);
		tx.setPadding(5, 10, 5, 10);
		tx.setBackgroundResource(R.drawable.border);
		return tx;
	}

	/**
	 * Not cancelable, so only OK closes it, and OK runs ScholasticExitListener with this fragment.
	 */
	static void showAlertDialog(ScholasticFragment fragment, String message) {
		new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new ScholasticExitListener(fragment))
				.show();
	}

	/**
	 * Same equal-width weighting as createCell, but wrap-content height and white text, which is
	 * meant to sit on the primary-colored header row.
	 */
	TextView createHeaderCell(String sValue) {
		TextView tx;
		tx = new TextView(activity);
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
		tx.setLayoutParams(param);
		tx.setText(sValue);
		tx.setTextSize(16);
		tx.setTextColor(Color.WHITE);
		tx.setTypeface(typeface);
		tx.setGravity(Gravity.CENTER);
		tx.setBackgroundResource(R.drawable.border);
		tx.setPadding(5, 7, 5, 7);
		return tx;
	}

	/**
	 * Columns are the distinct evaluation names ordered by Evaluation_id. Rows are the distinct
	 * subject names, which the query returns in no fixed order. For example, with evaluations FA1
	 * and FA2 and subjects Maths and English, the header reads Subject | FA1 | FA2, and each
	 * subject row holds its FA1 and FA2 grades.
	 */
	static void populateTable(ScholasticFragment fragment) {
		Cursor evaluationCursor = fragment.dbHelper.getReadableDatabase()
				.rawQuery("SELECT DISTINCT Evaluation_name from CCEEvaluation order by Evaluation_id", null);
		// getCount guards against an empty result before moveToFirst starts the do-while loop.
		if (evaluationCursor.getCount() != 0 && evaluationCursor.moveToFirst()) {
			do {
				fragment.evaluationNames.add(evaluationCursor.getString(0));
			} while (evaluationCursor.moveToNext());
		}
		Cursor subjectCursor = fragment.dbHelper.getReadableDatabase()
				.rawQuery("SELECT DISTINCT Subject_name from CCEEvaluation", null);
		if (subjectCursor.getCount() != 0 && subjectCursor.moveToFirst()) {
			do {
				fragment.subjectNames.add(subjectCursor.getString(0));
			} while (subjectCursor.moveToNext());
		}
		// Without any evaluation names, no header and no rows are added, even if subjects exist.
		if (fragment.evaluationNames.size() > 0) {
			TableRow headerRow = new TableRow(fragment.activity);
			headerRow.addView(fragment.createHeaderCell("Subject"));
			for (int i = 0; i < fragment.evaluationNames.size(); i++) {
				headerRow.addView(fragment.createHeaderCell(fragment.evaluationNames.get(i)));
			}
			headerRow.setBackgroundColor(fragment.getResources().getColor(R.color.ColorPrimary));
			fragment.table.addView(headerRow);
			for (int i = 0; i < fragment.subjectNames.size(); i++) {
				// Each subject row starts with its name. Rows with an even index, starting with
				// the first, are white, and odd ones are grey.
				TableRow row = new TableRow(fragment.activity);
				row.addView(fragment.createCell(fragment.subjectNames.get(i)));
				for (int j = 0; j < fragment.evaluationNames.size(); j++) {
					// One grade lookup for each (evaluation, subject) pair, so 3 subjects and 4
					// evaluations make 12 calls.
					row.addView(fragment.createCell(fragment.dbHelper.getCceEvaluationGrade(
							fragment.evaluationNames.get(j), fragment.subjectNames.get(i))));
				}
				// alternate row shading
				row.setBackgroundColor(i % 2 == 0 ? Color.WHITE : Color.parseColor("#D8D8D8"));
				fragment.table.addView(row);
			}
		}
	}

	@Override
	public void onPause() {
		// The loading dialog is created in onActivityCreated, so this assumes that has already
		// run.
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Logs PAGE_SCHOLASTIC_REPORT_CARD with the stored username, or an empty string if none is
		// stored, on every resume.
		super.onResume();
		SharedPreferences userPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String username = userPrefs.getString("usernamekey", "");
		Bundle fireBaseData = new Bundle();
		fireBaseData.putString("user_name", username);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SCHOLASTIC_REPORT_CARD", fireBaseData);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	int categoryId;

}

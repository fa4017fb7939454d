/*
 * Fetches one term's CCE evaluation results for the scholastic fragment's student and class, then
 * stores them in the CCEEvaluation table. It then has the fragment draw its table. The worker step
 * parses the fragment's id strings as integers and keeps the reply in result. onPostExecute
 * rewrites the table only when the reply holds at least one entry, and otherwise shows the empty
 * view. A missing reply or result key shows a network alert, while a JSON or other failure shows a
 * toast.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CceEvaluationTask extends AsyncTask {
	final ScholasticFragment fragment;
	/**
	 * Written by loadEvaluations on the worker thread and read in onPostExecute; it is null when
	 * the call or any integer parse threw.
	 */
	j result;

	public CceEvaluationTask(ScholasticFragment fragment) {
		this.fragment = fragment;
	}

	private String loadEvaluations() {

		Log.v("term", String.valueOf(fragment.term));
		try {
			// Each parseInt here runs before the web call, so a non-numeric userId, classId or
			// enrollmentId throws before any request is made and result stays null.
			Log.e(fragment.TAG,
					"mUserId:: "
							+ Integer.parseInt(fragment.userId)
							+ " mClassId:: "
							+ Integer.parseInt(fragment.classId)
							+ " mStudentEnrollmentID:: "
							+ Integer
									.parseInt(fragment.enrollmentId));
			result = WebServiceClient.getCceEvaluationResultsTermWise(
					fragment.context,
					Integer.parseInt(fragment.enrollmentId),
					Integer.parseInt(fragment.classId),
					Integer.parseInt(fragment.academicYearId),
					fragment.term);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		if (result != null) {
			try {
				if (result
						.b("GetCCEEvaluationResultsTermWise_AppResult") != null) {
					String strGetAssessmentResult = (result
							.b("GetCCEEvaluationResultsTermWise_AppResult"))
							.toString();
					Log.e(fragment.TAG, "GetAssessmentResult:: "
							+ strGetAssessmentResult);
					try {
						JSONArray jsonarray = new JSONArray(
								strGetAssessmentResult);
						int arraylen = jsonarray.length();
						// An empty array leaves the stored rows untouched and only swaps the table
						// for the empty view.
						if (arraylen > 0) {
							// Replace the cached evaluations with the fresh results
							SQLiteDatabase db = fragment.dbHelper
									.getWritableDatabase();
							// The where clause "1" is true for every row, so all rows are removed
							// before the new ones are inserted.
							db.delete("CCEEvaluation", "1", null);
							for (int i = 0; i < arraylen; i++) {
								JSONObject json = jsonarray.getJSONObject(i);
								String Evaluation_id = json
										.getString("CCEvaluationID");
								String Evaluation_name = json
										.getString("CCEvaluationName");
								String Subject_name = json
										.getString("SubjectName");
								String Grade = json.getString("Grade");
								SQLiteDatabase writableDatabase = fragment.dbHelper
										.getWritableDatabase();
								ContentValues values = new ContentValues();
								values.put("Evaluation_id", Evaluation_id);
								values.put("Evaluation_name", Evaluation_name);
								values.put("Subject_name", Subject_name);
								values.put("Grade", Grade);
								// Besides the server fields, each row is tagged with the
								// fragment's user id and enrollment id.
								values.put("User_id", fragment.userId);
								values.put("Student_enrolment_id", fragment.enrollmentId);
								writableDatabase.insert("CCEEvaluation", null, values);
								writableDatabase.close();
							}
							fragment.table.setVisibility(View.VISIBLE);
							fragment.emptyView.setVisibility(View.GONE);
							// Runs only after every row has been inserted and the table made
							// visible.
							ScholasticFragment.populateTable(fragment);
						} else {
							fragment.table.setVisibility(View.GONE);
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(fragment.context,
								"Something went wrong, please try again!!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					ScholasticFragment
							.showAlertDialog(
									fragment,
									"A network error occurred while communicating with the server. Please check your internet connection!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(fragment.context,
						"Something went wrong, please try again!!",
						Toast.LENGTH_LONG).show();
			}
		} else {
			ScholasticFragment
					.showAlertDialog(
							fragment,
							"A network error occurred while communicating with the server. Please check your internet connection!");
		}
	}

	@Override
	protected final void onPreExecute() {
		// Shown without an isShowing check, unlike the report card tasks; onPostExecute dismisses
		// it only if it is still showing.
		fragment.loadingDialog.show();
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadEvaluations();
	}
}

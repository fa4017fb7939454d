/*
 * Fetches a student's objective test marks and prepares the question result fragment's data:
 * per-question results and a subject list for its spinner. The worker step passes the fragment's
 * objective code, branch section id, enrollment id and objective id to the web service and keeps
 * the reply in result. onPostExecute parses the reply as a JSON object holding a SubjectResult
 * array and a Subjects array, and fills the fragment's static result lists. It then wires the
 * subject spinner to SubjectSelectListener. Parse failures show a toast and finish the activity,
 * while a missing reply shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StudentMarksTask extends AsyncTask {
	final QuestionResultFragment fragment;
	/**
	 * Holds the reply for onPostExecute; it is null when the call or the integer parsing in
	 * loadStudentMarks threw.
	 */
	j result;

	public StudentMarksTask(QuestionResultFragment fragment) {
		this.fragment = fragment;
	}

	private String loadStudentMarks() {
		try {
			result = WebServiceClient.getStudentMarks(fragment.context,
					fragment.objectiveCode,
					Integer.parseInt(fragment.branchSectionId),
					Integer.parseInt(fragment.studentEnrollmentId),
					fragment.objectiveId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result != null) {
			try {
				if (result.b("get_StudentMarksResult") != null) {
					String response = (result.b("get_StudentMarksResult"))
							.toString();
					// This parse sits outside the inner try, so a reply that isn't a JSON object
					// reaches the outer catch, which also shows a toast and finishes the activity.
					JSONObject jsonobject = new JSONObject(response);
					try {
						JSONArray jsonarray = jsonobject
								.getJSONArray("SubjectResult");
						int l = jsonarray.length();
						// questionResults is cleared only when new rows arrive; an empty
						// SubjectResult array keeps the earlier entries.
						if (l > 0) {
							QuestionResultFragment.questionResults.clear();
							for (int i = 0; i < l; i++) {
								JSONObject jsonobject1 = jsonarray
										.getJSONObject(i);
								String question_no = jsonobject1
										.getString("QNo");
								String answer = jsonobject1
										.getString("Answer");
								String user_answer = jsonobject1
										.getString("ChooseOption");
								String correct = jsonobject1
										.getString("Result1");
								String subject_name = jsonobject1
										.getString("SubjectName");
								String subject_id = jsonobject1
										.getString("SubjectID");
								// This local shadows the result field; the field is not touched
								// inside the loop.
								ObjectiveResult result = new ObjectiveResult();
								result.questionNo = question_no;
								result.answer = answer;
								result.chosenOption = user_answer;
								result.resultStatus = correct;
								result.subjectName = subject_name;
								result.subjectId = subject_id;
								QuestionResultFragment.questionResults
										.add(result);
							}
						}
						JSONArray marks_array = jsonobject
								.getJSONArray("Subjects");
						int length = marks_array.length();
						if (length > 0) {
							QuestionResultFragment.allQuestionResults.clear();
							for (int i = 0; i < length; i++) {
								JSONObject subject_obj = marks_array
										.getJSONObject(i);
								String subject_name = subject_obj
										.getString("SubjectName");
								String subject_id = subject_obj
										.getString("SubjectID");
								// names and marks are appended in step, so spinner position i maps
								// to marks.get(i). marks holds each subject's SubjectID parsed as
								// an integer, and a non-numeric id throws into the outer catch.
								fragment.names.add(subject_name);
								fragment.marks.add(Integer
										.parseInt(subject_id));
								ObjectiveResult result = new ObjectiveResult();
								result.listSubjectName = subject_name;
								result.listSubjectId = subject_id;
								QuestionResultFragment.allQuestionResults
										.add(result);
							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									fragment.context, R.layout.customlayout,
									fragment.names);
							fragment.staticSpinner.setAdapter(
									adapter);
							// Reached only when at least one subject came back; with an empty
							// Subjects array the spinner gets no new adapter or listener.
							fragment.staticSpinner
									.setOnItemSelectedListener(new SubjectSelectListener(this));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(fragment.context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						fragment.activity.finish();
					}
				} else {
					AppUtils2
							.showNetworkErrorDialog(fragment.activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(fragment.context,
						"Something went wrong, Try again",
						Toast.LENGTH_SHORT).show();
				fragment.activity.finish();
			}
		} else {
			AppUtils2
					.showNetworkErrorDialog(fragment.activity);
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.progressDialog.show();
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadStudentMarks();
	}
}

/*
 * Fetches a student's marks for the fragment's termId, branchSectionId, studentEnrollmentId and
 * objectiveId in the background. On the UI thread it parses the OverallexamResult array into the
 * static SubjectResultFragment.results. One row is added per subject while correct, incorrect,
 * unattempted, wrong and marks are summed, and the list is sorted by subject id and charted. A
 * TOTAL row is then appended before the table is populated, so the chart is built without the
 * total row while the table includes it. dialogHelper is shown in onPreExecute and dismissed on
 * completion, and network failures show an alert dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StudentMarksTask2 extends AsyncTask {
	org.c.a.j result;
	final SubjectResultFragment fragment;
    public StudentMarksTask2(SubjectResultFragment parent) {
        this.fragment = parent;
    }
    private String callWebService() {
        try {
            Log.e("SubjectResultFragment", "Sending data===========" + Integer.toString(fragment.termId) + ":" +
                    fragment.branchSectionId + ":" + fragment.studentEnrollmentId + ":" + Integer.toString(fragment.objectiveId));
            // branchSectionId and studentEnrollmentId are parsed as ints; a parse failure is
            // caught and leaves result null, which shows the network alert.
            result=SchoolWebService.getStudentMarks(
            		fragment.context,
            		fragment.termId,
            		Integer.parseInt(fragment.branchSectionId),
            		Integer.parseInt(fragment.studentEnrollmentId),
            		fragment.objectiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected Object doInBackground(Object[] arg0) {
        return callWebService();
    }
    @Override
    protected void onPostExecute(Object result) {
        if(fragment.dialogHelper.isShowing())
            fragment.dialogHelper.dismiss();

        if(this.result!=null){
            try{
                if (this.result.b("get_StudentMarksResult")!=null) {
                    String newJSONString=this.result.b("get_StudentMarksResult").toString();
                    Log.e(SubjectResultFragment.className, "get_StudentMarksResult:: " + newJSONString);

					// A response that is not a JSON object throws here, outside the inner try, so
					// the outer catch only logs it and results stay unchanged.
					JSONObject jObject1 = new JSONObject(newJSONString);
					try {
						JSONArray jArray1 = jObject1.getJSONArray("OverallexamResult");
						// An empty array leaves results, the chart and the layout untouched, so
						// previously displayed results remain.
						if(jArray1.length()>0) {
							SubjectResultFragment.results.clear();
							int cCorrect = 0;
							int cInCorrect = 0;
							int cUnattempted = 0;
							int cWrong = 0;
							float cMarks = 0;
							for (int i = 0; i < jArray1.length(); i++) {
								JSONObject json_data = jArray1.getJSONObject(i);
								// Every key except SubjectID is required. A missing one throws
								// JSONException after results has already been cleared and partly
								// refilled.
								String subjectName = json_data.getString("SubjectName");
								String subCorrect = json_data.getString("SubCorrect");
								String subIncorrect = json_data.getString("SubInCorrect");
								String subUnattempted = json_data.getString("SubUnAttempted");
								String subWrong = json_data.getString("WrongQns");
								String subMarks = json_data.getString("SubMarks");
								String subRank = json_data.getString("SubRank");
								String subORank = json_data.getString("SubORank");
								String subMaxMark = json_data.getString("SubMaxMarks");
								String totalRank = json_data.getString("TotalRank");
								String totalORank = json_data.getString("TotalORank");
								String subjectId="0";
								if(json_data.has("SubjectID"))
									subjectId = json_data.getString("SubjectID");

								ObjectiveResult subjectResult = new ObjectiveResult();
								subjectResult.subjectName = subjectName;
								subjectResult.correct = subCorrect;
								subjectResult.incorrect = subIncorrect;
								subjectResult.unattempted = subUnattempted;
								subjectResult.wrongQuestions = subWrong;
								subjectResult.marks = subMarks;
								subjectResult.rank = subRank;
								subjectResult.overallRank = subORank;
								subjectResult.maxMarks = subMaxMark;
								subjectResult.subjectId=subjectId;
								subjectResult.totalRank=totalRank;
								subjectResult.totalOverallRank=totalORank;

								// Counts are parsed as int and marks as float, and non-numeric
								// text throws NumberFormatException to the outer catch. For
								// example, marks "12.5" and "20" give cMarks 32.5.
								cCorrect += Integer.parseInt(subCorrect);
								cInCorrect+= Integer.parseInt(subIncorrect);
								cUnattempted+= Integer.parseInt(subUnattempted);
								cWrong+= Integer.parseInt(subWrong);
								cMarks+=Float.parseFloat(subMarks);

								SubjectResultFragment.results.add(subjectResult);
							}
							// The chart is populated before the TOTAL row exists, so it sees only
							// the per-subject rows.
							Collections.sort(SubjectResultFragment.results, new StudentMarksComparator(this));
							SubjectResultFragment.populateChart(fragment);

							// Add total results too
							ObjectiveResult totalResult = new ObjectiveResult();
							totalResult.subjectName = "TOTAL";
							// The total's ranks come from the first row after sorting, the one
							// with the lowest subject id; the list is non-empty because the array
							// had entries.
							totalResult.overallRank = SubjectResultFragment.results.get(0).totalOverallRank;
							totalResult.rank = SubjectResultFragment.results.get(0).totalRank;
							totalResult.correct = String.valueOf(cCorrect);
							totalResult.incorrect = String.valueOf(cInCorrect);
							totalResult.unattempted = String.valueOf(cUnattempted);
							totalResult.wrongQuestions = String.valueOf(cWrong);
							// String.valueOf on a float always keeps a decimal part, so
							// whole-number marks totalling 45 appear as "45.0".
							totalResult.marks = String.valueOf(cMarks);
							SubjectResultFragment.results.add(totalResult);
							SubjectResultFragment.populateTable(fragment);
                            // mainLayout becomes visible only after both the chart and the table
                            // have been filled.
                            fragment.mainLayout.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
                    // A response without get_StudentMarksResult is reported the same way as a
                    // failed call.
                    SubjectResultFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. " +
                            "Please check your internet connection!");
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

		else
        {
            SubjectResultFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. " +
                    "Please check your internet connection!");
        }
	}
	@Override
	protected void onPreExecute() {
        fragment.dialogHelper.show();
	}
}

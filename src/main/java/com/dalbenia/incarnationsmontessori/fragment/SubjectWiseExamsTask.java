/*
 * Fetches a student's objective exam marks for the subject held in the fragment's placeholder
 * field and draws them as a bar chart. The worker step only stores the reply in the response
 * field. onPostExecute reads it on the main thread, takes the ObjectiveExamSubjects value out of
 * the result object, decodes it with Gson into ExamList entries, and charts the exams of the first
 * entry. If the list is empty, the chart is hidden and the alert text is shown.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.ExamList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubjectWiseExamsTask extends AsyncTask {
    final MonthSubjectWiseExamsAnalysisFragment fragment;
    org.c.a.j response;

    public SubjectWiseExamsTask(MonthSubjectWiseExamsAnalysisFragment subjectWiseExamsAnalysisFragment) {
        fragment = subjectWiseExamsAnalysisFragment;
    }

    private String loadSubjectWiseExams() {
        try {
            // If any id string is non-numeric or null, parseInt throws; the catch leaves response
            // null and the user sees the network alert.
            response = WebServiceClient.getStudentObjectiveExamMarksBySubject(fragment.context, Integer.parseInt(fragment.classId), Integer.parseInt(fragment.branchId), Integer.parseInt(fragment.academicYearId), Integer.parseInt(fragment.organizationId), fragment.month, fragment.year, Integer.parseInt(fragment.studentEnrollmentId), fragment.typeId, fragment.examType, fragment.placeholder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadSubjectWiseExams();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (fragment.activityHelper.isShowing()) {
            fragment.activityHelper.dismiss();
        }
        if (response != null) {
            try {
                if (response.b("GetStudentObjectiveExamMarksDetailsBySubjectWiseResult") != null) {
                    String response1 = response.b("GetStudentObjectiveExamMarksDetailsBySubjectWiseResult").toString();
                    try {
                        JSONObject obj = new JSONObject(response1);
                        // The result is a JSON object whose ObjectiveExamSubjects value is read as
                        // a string and then decoded a second time into a list.
                        String examObj = obj.getString("ObjectiveExamSubjects");
                        ArrayList<ExamList> examLists = new ArrayList<>();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        Type type = new SubjectWiseExamsTypeToken(this).getType();
                        examLists = gson.fromJson(examObj, type);
                        // The old chart views are removed first, so a reply with no subjects
                        // leaves no stale bars behind the alert text.
                        fragment.barChart.removeAllViews();
                        if (examLists.size() > 0) {
                            // Only the first ExamList is charted; any later entries are ignored.
                            fragment.setChartData(
                                    examLists.get(0).exams);
                            fragment.barChart.setVisibility(View.VISIBLE);
                            // The marks table is hidden in both outcomes, so after a parsed reply
                            // the screen shows either the chart or the message.
                            fragment.marksTable.setVisibility(View.GONE);
                            fragment.alertMessageText.setVisibility(View.GONE);
                        } else {
                            fragment.barChart.setVisibility(View.GONE);
                            fragment.marksTable.setVisibility(View.GONE);
                            fragment.alertMessageText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment.showAlertDialog(
                            "A network error occurred while communicating with the server. Please try again!");
                }
            } catch (Exception e) {
                e.printStackTrace();

                fragment.showAlertDialog(
                        "A network error occurred while communicating with the server. Please " +
                                "try again!");
            }
        } else {
            fragment.showAlertDialog(
                    "A network error occurred while communicating with the server. Please try " +
                            "again!");
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.activityHelper.show();
    }
}

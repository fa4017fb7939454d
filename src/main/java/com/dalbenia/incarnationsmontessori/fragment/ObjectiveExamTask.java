/*
 * Loads objective exam details for the student's class, branch, academic year, organization and
 * enrollment, together with the fragment's page number and selected index, then lists the exam
 * months on the IPE fragment. onPreExecute shows the helper dialog and doInBackground keeps the
 * reply in the response field. onPostExecute closes the dialog and replaces the static
 * IPEFragment.exams with the parsed months. Every failure path, whether no reply, no result key,
 * malformed JSON or another exception, calls showErrorMessage with the same network message.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.ExamMonthAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectiveExamTask extends AsyncTask {
    final IPEFragment fragment;
    org.c.a.j response;

    public ObjectiveExamTask(IPEFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadExamDetails() {
        try {
            // The five IDs are parsed from strings, while pageNumber and selectedIndex go through
            // unchanged; a parse failure leaves response null and leads to the error message.
            response = WebServiceClient.getObjectiveExamDetails(fragment.context, Integer.parseInt(fragment.classId), Integer.parseInt(fragment.branchId), Integer.parseInt(fragment.academicYearId), Integer.parseInt(fragment.organizationId), Integer.parseInt(fragment.studentEnrollmentId), fragment.pageNumber, fragment.selectedIndex);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadExamDetails();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // helper is used without a null check here and in onPreExecute, so the fragment must
        // create it before running this task.
        if (fragment.helper.isShowing())
            fragment.helper.dismiss();
        if (response != null)
            try {
                if (response.b("GetObjectiveExamDetailsByExamTypeResult") != null) {
                    String s = response.b("GetObjectiveExamDetailsByExamTypeResult").toString();
                    // Logs the raw result at error level under IPEFragment.className before
                    // parsing.
                    Log.e(IPEFragment.className, (new StringBuilder("GetObjectiveExamDetailsByExamTypeResult:: ")).append(s).toString());
                    try {
                        // The old list is emptied before the new one is assigned, so any other
                        // holder of the old list sees it empty.
                        IPEFragment.exams.clear();
                        JSONObject jsonobject = new JSONObject(s);
                        // The result is a JSON object whose ObjectiveExamMonths field is read out
                        // as a string and parsed a second time by Gson, using the type captured by
                        // DepositListType.
                        String s1 = jsonobject.getString("ObjectiveExamMonths");
                        IPEFragment.exams = (ArrayList) (new com.google.gson.Gson()).fromJson(s1, (new DepositListType(this)).getType());
                        // The adapter is rebuilt on every load with the same selectedIndex and
                        // pageNumber that were sent in the request.
                        ExamMonthAdapter examMonthAdapter = new ExamMonthAdapter(fragment.context, IPEFragment.exams, fragment.selectedIndex, fragment.pageNumber);
                        fragment.examsList.setAdapter(examMonthAdapter);
                        // An empty month list hides the exams list and shows the alert text
                        // instead.
                        if (IPEFragment.exams.size() > 0) {
                            fragment.alertMessageText.setVisibility(View.GONE);
                            fragment.examsList.setVisibility(View.VISIBLE);
                        } else {
                            fragment.alertMessageText.setVisibility(View.VISIBLE);
                            fragment.examsList.setVisibility(View.GONE);
                        }
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        fragment.showErrorMessage("A network error occurred while communicating with the server. Please try again!");
                    }
                } else {
                    fragment.showErrorMessage("A network error occurred while communicating with the server. Please try again!");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                fragment.showErrorMessage("A network error occurred while communicating with the server. Please try again!");
            }
        else
            fragment.showErrorMessage("A network error occurred while communicating with the server. Please try again!");
    }

    @Override
    protected final void onPreExecute()
    {
        fragment.helper.show();
    }
}

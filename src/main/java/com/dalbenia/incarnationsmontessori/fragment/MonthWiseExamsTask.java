/*
 * Fetches a student's objective exam marks for one month, year and exam type in the background and
 * passes the parsed list to the fragment's chart. The worker step only stores the reply in the
 * response field. onPostExecute reads that field on the main thread, decodes the result JSON with
 * Gson and calls setChartData. Every failure path shows the same network error alert.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.ExamMarksEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class MonthWiseExamsTask extends AsyncTask {
    final MonthWiseExamsAnalysisFragment fragment;
    org.c.a.j response;

    public MonthWiseExamsTask(MonthWiseExamsAnalysisFragment monthWiseExamsAnalysisFragment) {
        fragment = monthWiseExamsAnalysisFragment;
    }

    private String loadExamMarks() {
        try {
            // Five ids are parsed from the fragment's strings. If any is non-numeric or null,
            // parseInt throws here, the exception is caught, and response stays null, which
            // onPostExecute reports as a network error.
            response = WebServiceClient.getStudentObjectiveExamMarksDetailsByExamType(
                    fragment.context, Integer.parseInt(fragment.classId),
                    Integer.parseInt(fragment.branchId), Integer.parseInt(fragment.academicYearId),
                    Integer.parseInt(fragment.organizationId), fragment.month, fragment.year,
                    Integer.parseInt(fragment.studentEnrollmentId), fragment.typeId,
                    fragment.examType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadExamMarks();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // activityHelper is shown in onPreExecute, so this check only skips the dismiss if the
        // helper was already closed.
        if (fragment.activityHelper.isShowing()) {
            fragment.activityHelper.dismiss();
        }
        if (response != null) {
            try {
                if (response.b("GetStudentObjectiveExamMarksDetailsByExamTypeResult") != null) {
                    String response1 = response.b("GetStudentObjectiveExamMarksDetailsByExamTypeResult").toString();
                    Log.e(MonthWiseExamsAnalysisFragment.className, "GetStudentObjectiveExamMarksDetailsByExamTypeResult:: " + response1);
                    ArrayList<ExamMarksEntry> examTypeList = new ArrayList<>();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The token gives Gson the full generic type ArrayList of ExamMarksEntry,
                    // which a plain class literal cannot express.
                    Type type = new MonthWiseExamsTypeToken(this).getType();
                    examTypeList = gson.fromJson(response1, type);
                    fragment.setChartData(examTypeList);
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

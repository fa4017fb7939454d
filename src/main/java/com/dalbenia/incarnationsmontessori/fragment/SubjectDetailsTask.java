/*
 * Loads the subject names for a class, academic year and exam type in the background and fills the
 * fragment's subject spinner with them. doInBackground only stores the reply in the response
 * field. onPostExecute reads it on the main thread, refills subjectList from the SubjectName of
 * each array entry, and sets a new adapter over that list. SubjectSelectedListener later reads
 * subjectList by spinner position, so the list and the adapter must stay aligned.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubjectDetailsTask extends AsyncTask {
    final MonthSubjectWiseExamsAnalysisFragment fragment;
    org.c.a.j response;

    public SubjectDetailsTask(MonthSubjectWiseExamsAnalysisFragment subjectWiseExamsAnalysisFragment) {
        fragment = subjectWiseExamsAnalysisFragment;
    }

    private String loadSubjectDetails() {
        try {
            // If parseInt fails on classId or academicYearId, the exception is caught below and
            // response stays null.
            response = WebServiceClient.getSubjectDetails(fragment.context, Integer.parseInt(fragment.classId), Integer.parseInt(fragment.academicYearId), fragment.typeId, fragment.examType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadSubjectDetails();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (fragment.activityHelper.isShowing()) {
            fragment.activityHelper.dismiss();
        }
        if (response != null) {
            try {
                if (response.b("GetSubjectDetailsResult") != null) {
                    String response1 = response.b("GetSubjectDetailsResult").toString();
                    try {
                        // The list is cleared before parsing. A JSONException partway through
                        // leaves only the names read before the bad entry, and the spinner keeps
                        // its previous adapter.
                        fragment.subjectList.clear();
                        JSONArray array = new JSONArray(response1);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String subjectName = object.getString("SubjectName");
                            fragment.subjectList.add(subjectName);
                        }
                        // The adapter is backed by subjectList itself, which is why
                        // SubjectSelectedListener can map a spinner position straight back to a
                        // name.
                        ArrayAdapter adapter = new ArrayAdapter<>(
                                fragment.context, R.layout.customlayout, fragment.subjectList);
                        fragment.spinner.setAdapter(adapter);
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

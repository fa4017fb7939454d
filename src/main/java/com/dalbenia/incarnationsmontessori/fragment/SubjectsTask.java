/*
 * Loads the subjects of a class for an academic year and shows them in the learning fragment's
 * grid. onPreExecute shows the helper dialog, fetchSubjects stores the reply in response on the
 * background thread, and onPostExecute turns it into the fragment's subjects list with Gson. The
 * raw reply string is also kept in fragment.emptyText and passed to the SubjectAdapter. Exceptions
 * while parsing are only printed, and the helper dialog is dismissed last on every path.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.SubjectAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class SubjectsTask extends AsyncTask {
    final LearningFragment fragment;
    /**
     * Written by fetchSubjects in the background and read by onPostExecute; null when the call
     * threw.
     */
    org.c.a.j response;

    public SubjectsTask(LearningFragment fragment) {
        this.fragment = fragment;
    }

    private String fetchSubjects() {
        try {
            // A non-numeric class or year id throws in parseInt and is only printed, leaving
            // response null.
            response = SchoolWebService.getClassSubjects(fragment.context,Integer.parseInt(fragment.classId),Integer.parseInt(fragment.academicYearId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... voids) {
        String result = fetchSubjects();
        return result;
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        if(response != null){
            try {
                if(response.b("Get_ClassSubjectsResult") != null){
                    String result = response.b("Get_ClassSubjectsResult").toString();
                    fragment.emptyText = result;
                    // Clears the old list object before fragment.subjects is pointed at the new
                    // list Gson builds.
                    fragment.subjects.clear();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type subjectListType = new SubjectListTypeToken(this).getType();
                    // For an empty reply string Gson returns null, and the size check below then
                    // throws NullPointerException, which the catch prints.
                    fragment.subjects = (ArrayList) gson.fromJson(result, subjectListType);
                    SubjectAdapter adapter = new SubjectAdapter(fragment.context, fragment.activity, fragment.subjects, fragment.emptyText);
                    fragment.subjectsGrid.setAdapter(adapter);
                    // The grid and the no-data text are shown in turn so exactly one of them is
                    // visible.
                    if(fragment.subjects.size() > 0){
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.subjectsGrid.setVisibility(View.VISIBLE);
                    }else{
                        fragment.noDataText.setVisibility(View.VISIBLE);
                        fragment.subjectsGrid.setVisibility(View.GONE);
                    }
                }else{
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception e) {
                // Only printed: no toast and no finish, so the screen stays as it was, apart from
                // the helper being dismissed below.
                e.printStackTrace();
            }
        }else{
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
        if(fragment.helper != null && fragment.helper.isShowing()){
            fragment.helper.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, even though it sits last in the class.
        fragment.helper.show();
    }
}

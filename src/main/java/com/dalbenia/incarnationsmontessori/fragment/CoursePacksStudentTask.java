/*
 * Fetches the student's learning details before the course packs are loaded. doInBackground calls
 * the web service with the enrollment and academic year ids. onPostExecute copies the first entry
 * of the returned JSON array into count and userEmail, then starts
 * DesignMateCoursePacksFragment.loadCoursePacks when the network is up. A missing reply, a missing
 * result or a parse error shows the network error dialog instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoursePacksStudentTask extends AsyncTask {

    final DesignMateCoursePacksFragment fragment;
    org.c.a.j response;

    public CoursePacksStudentTask(DesignMateCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    private String loadStudentDetails() {
        try {
            // A non-numeric id throws here and response stays null, which onPostExecute reports as
            // a network error.
            response = WebServiceClient.getStudentDetails(fragment.context, Integer.parseInt(fragment.studentEnrollmentId), Integer.parseInt(fragment.academicYearId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadStudentDetails();
    }


    @Override
    protected void onPostExecute(Object response) {

        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (this.response != null) {
            try {
                if (this.response.b("GetStudentDetails_LearningResult") != null) {
                    String respString = this.response.b("GetStudentDetails_LearningResult").toString();
                    JSONArray jsonArray = new JSONArray(respString);
                    // An empty array leaves count and userEmail unchanged, yet loading still goes
                    // on.
                    if (jsonArray.length() > 0) {
                        JSONObject selectedChild = jsonArray.getJSONObject(0);
                        fragment.count = selectedChild.getInt("MasterClassID");
                        fragment.userEmail = selectedChild.getString("DBName");

                    }
                    // The course packs are requested only after count and userEmail are set;
                    // without a connection, only a toast is shown.
                    if (AppUtils.isNetworkAvailable(fragment.context))
                        DesignMateCoursePacksFragment.loadCoursePacks(fragment);
                    else Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception e) {
                AppUtils.showNetworkErrorDialog(fragment.activity);
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        if (!fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
    }
}

/*
 * Fetches the student's learning details ahead of the subscribed course packs. doInBackground
 * calls the web service with the enrollment and academic year ids. onPostExecute copies
 * MasterClassID and DBName from the first returned JSON entry into selectedIndex and label, then
 * starts DesignMateSubscribedCoursePacksFragment.loadCoursePacks when the network is available. A
 * missing reply, a missing result or a parse error shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscribedStudentTask extends AsyncTask {

    final DesignMateSubscribedCoursePacksFragment fragment;
    org.c.a.j response;

    public SubscribedStudentTask(DesignMateSubscribedCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    private String loadStudentDetails() {
        try {
            // A non-numeric id throws here; the exception is only printed and response stays null.
            response = WebServiceClient.getStudentDetails(fragment.context, Integer.parseInt(fragment.studentEnrollmentId), Integer.parseInt(fragment.academicYearId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null; the reply reaches onPostExecute through the response field.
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
                    // An empty array skips the copy but still loads the packs, with the earlier
                    // selectedIndex and label.
                    if (jsonArray.length() > 0) {
                        JSONObject selectedChild = jsonArray.getJSONObject(0);
                        fragment.selectedIndex = selectedChild.getInt("MasterClassID");
                        fragment.label = selectedChild.getString("DBName");

                    }
                    // Without a connection, only a toast appears and no packs are requested.
                    if (AppUtils.isNetworkAvailable(fragment.context))
                        DesignMateSubscribedCoursePacksFragment.loadCoursePacks(fragment);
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

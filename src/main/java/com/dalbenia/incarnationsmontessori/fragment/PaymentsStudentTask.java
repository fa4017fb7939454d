/*
 * Fetches the student's learning details before the payments list is loaded. doInBackground calls
 * the web service with the enrollment and academic year ids. onPostExecute copies MasterClassID
 * and DBName from the first entry of the returned JSON array into selectedIndex and label, then
 * starts DesignMatePaymentsFragment.loadPayments when the network is up. A missing reply, a
 * missing result or a parse error shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentsStudentTask extends AsyncTask {

    final DesignMatePaymentsFragment fragment;
    /**
     * Written on the background thread and read in onPostExecute; it is null when the call threw.
     */
    org.c.a.j response;

    public PaymentsStudentTask(DesignMatePaymentsFragment fragment) {
        this.fragment = fragment;
    }

    private String loadStudentDetails() {
        try {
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
                    // A result that is not a JSON array throws JSONException, which is caught
                    // below and shown as a network error.
                    JSONArray jsonArray = new JSONArray(respString);
                    // With an empty array, selectedIndex and label keep their earlier values and
                    // the payments still load.
                    if (jsonArray.length() > 0) {
                        JSONObject selectedChild = jsonArray.getJSONObject(0);
                        fragment.selectedIndex = selectedChild.getInt("MasterClassID");
                        fragment.label = selectedChild.getString("DBName");

                    }
                    if (AppUtils.isNetworkAvailable(fragment.context))
                        DesignMatePaymentsFragment.loadPayments(fragment);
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

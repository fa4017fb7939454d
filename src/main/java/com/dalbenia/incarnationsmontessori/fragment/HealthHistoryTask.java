/*
 * Loads a student's medical history for the fragment's enrollment, academic year and organization
 * and lists it with a HealthHistoryAdapter. Setup matches the health details task: the progress
 * dialog opens in onPreExecute and the reply is kept in the response field rather than returned.
 * onPostExecute closes the dialog, parses the result into MedicalRecord objects with Gson through
 * HealthHistoryTypeToken, and swaps the list for the no-data text when it is empty. A missing
 * reply or result key shows the network error dialog. Any exception while displaying shows a toast
 * and ends the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.HealthHistoryAdapter;
import com.dalbenia.incarnationsmontessori.model.MedicalRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class HealthHistoryTask extends AsyncTask {
    final HealthHistoryFragment fragment;
    org.c.a.j response;

    public HealthHistoryTask(HealthHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadHealthHistory() {
        try {
            // A non-numeric ID or a failed call is caught and logged here, so response stays null
            // and onPostExecute takes the network error path.
            response = WebServiceClient.getStudentHealthHistory(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer.parseInt(fragment.academicYearId), Integer.parseInt(fragment.organizationId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
        return loadHealthHistory();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Closing the dialog first means every later path, including the exception branch, runs
        // with the dialog already gone.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        try {
            if (response != null) {
                if (response.b("GET_StudentHealthHistoryResult") != null) {
                    String history = "";
                    history = response.b("GET_StudentHealthHistoryResult").toString();
                    ArrayList<MedicalRecord> records = new ArrayList();
                    // The type token supplies ArrayList<MedicalRecord> with its element type, so
                    // Gson builds MedicalRecord objects rather than generic maps.
                    Type type = (new HealthHistoryTypeToken(this)).getType();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    records = (ArrayList<MedicalRecord>) gson.fromJson(history, type);
                    HealthHistoryAdapter adapter = new HealthHistoryAdapter(fragment.activity, records);
                    fragment.listView.setAdapter(adapter);
                    // A result that Gson reads as null fails on size() and ends in the catch
                    // block; an empty array hides the list and shows the no-data text.
                    if (records.size() > 0) {
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.noDataText.setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception exception1) {
            // Any failure after the reply arrived, including a Gson parse error, shows a toast and
            // closes the activity.
            exception1.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.progressDialog.show();
    }
}

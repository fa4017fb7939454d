/*
 * Loads a student's health details for the fragment's enrollment, academic year and organization
 * and shows them in the fragment's list. onPreExecute shows the progress dialog. doInBackground
 * stores the reply in the response field and returns null. onPostExecute closes the dialog, turns
 * the result string into HealthRecord objects with Gson and HealthDetailsTypeToken, and installs a
 * HealthDetailsAdapter. A missing reply or result key shows the network error dialog; any
 * exception while displaying shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.HealthDetailsAdapter;
import com.dalbenia.incarnationsmontessori.model.HealthRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class HealthDetailsTask extends AsyncTask {
    final HealthDetailsFragment fragment;
    org.c.a.j response;

    public HealthDetailsTask(HealthDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadHealthDetails() {
        try {
            // All three IDs are parsed from strings. A parse failure or a failed call is only
            // logged and leaves response null, which leads to the network error dialog.
            response = WebServiceClient.getStudentHealthDetails(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer.parseInt(fragment.academicYearId), Integer.parseInt(fragment.organizationId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        return loadHealthDetails();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The dialog is closed before any branch runs, so it does not stay open after a reply, a
        // failure or an exception.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        try {
            if (response != null) {
                if (response.b("GET_StudentHealthDetailsResult") != null) {
                    String details = "";
                    details = response.b("GET_StudentHealthDetailsResult").toString();
                    ArrayList<HealthRecord> records = new ArrayList();
                    // Subclassing TypeToken keeps the element type of ArrayList<HealthRecord>
                    // available to Gson at runtime, which a plain class literal cannot do.
                    Type type = (new HealthDetailsTypeToken(this)).getType();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    records = (ArrayList<HealthRecord>) gson.fromJson(details, type);
                    HealthDetailsAdapter adapter = new HealthDetailsAdapter(fragment.activity, records);
                    fragment.listView.setAdapter(adapter);
                    // A result that Gson reads as null makes size() throw, so that case goes to
                    // the toast-and-finish branch below. An empty JSON array shows the no-data
                    // text instead.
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
            // Finishing the activity after the toast means a broken payload closes the screen
            // instead of leaving a blank list.
            exception1.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        fragment.progressDialog.show();
    }
}

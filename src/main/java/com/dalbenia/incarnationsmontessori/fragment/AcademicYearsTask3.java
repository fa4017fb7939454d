/*
 * Fetches the handbook academic years for the fragment's enrollment and academic year, then fills
 * the fragment's year spinner with them and preselects the current one. onPreExecute opens the
 * fragment's progress dialog. doInBackground keeps the web-service reply in the response field
 * instead of returning it. onPostExecute runs on the UI thread, closes the dialog and reads that
 * field. A missing reply, a missing result key, malformed JSON or any other exception while
 * reading all end in the network error dialog, and the spinner is left untouched.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.KeyValue;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcademicYearsTask3 extends AsyncTask {
    final HandBookFragment fragment;
    /**
     * Written on the background thread and read later in onPostExecute; it stays null when the
     * web-service call throws.
     */
    org.c.a.j response;

    public AcademicYearsTask3(HandBookFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadAcademicYears() {
        try {
            // Both IDs are kept on the fragment as strings, so a non-numeric value throws
            // NumberFormatException here; that is caught like a failed call and leaves response
            // null.
            response = WebServiceClient.getAcademicYearsHandBooks(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer.parseInt(fragment.academicYearId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Always null; onPostExecute ignores its argument and uses the response field.
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadAcademicYears();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // There is no null check, so progressDialog must already exist when the task finishes, as
        // it must in onPreExecute.
        if (fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        if (response != null)
            try {
                if (response.b("get_AcademicYears_HandBooksResult") != null) {
                    JSONArray jsonArrayForAcademicYears = new JSONArray();
                    String s = response.b("get_AcademicYears_HandBooksResult").toString();
                    try {
                        jsonArrayForAcademicYears = new JSONArray(s);
                        int position = 0;
                        // The records are cleared before parsing, so a repeated load replaces the
                        // list rather than appending to it; if parsing fails partway, the list
                        // keeps only the years read so far.
                        fragment.records.clear();
                        for (int i = 0; i < jsonArrayForAcademicYears.length(); i++) {
                            JSONObject jsonobj = jsonArrayForAcademicYears.getJSONObject(i);
                            // Each year becomes a KeyValue with the trimmed year name as key and
                            // the AcademicYearID string as value, which is what
                            // HandBookSpinnerListener later copies into the fragment's query.
                            String s4 = jsonobj.getString("AcademicYearName").trim();
                            String s5 = jsonobj.getString("AcademicYearID");
                            KeyValue record = new KeyValue();
                            record.key = s4;
                            record.value = s5;
                            fragment.records.add(record);
                            // Names are compared after trimming and ignoring case. With duplicate
                            // names the last match wins, and with no match position stays 0,
                            // selecting the first year. For example, names "A" and "b" with
                            // academicYear " B " select index 1.
                            if (s4.equalsIgnoreCase(fragment.academicYear.trim()))
                                position = i;
                        }
                        ArrayAdapter arrayadapter = new ArrayAdapter(fragment.context, R.layout.custom_textview, fragment.records);
                        fragment.yearSpinner.setAdapter(arrayadapter);
                        fragment.yearSpinner.setSelection(position);
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        AppUtils.showNetworkErrorDialog(fragment.activity);
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        else
            AppUtils.showNetworkErrorDialog(fragment.activity);
    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog is shown only if it is not already open, so a second load started while one
        // is running does not show it again.
        if (!fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
    }
}

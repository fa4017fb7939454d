/*
 * Runs as an AsyncTask that loads a student's baseline measurements for the kit item adapter that
 * owns it. onPreExecute shows the owner's progress dialog. doInBackground reads the enrollment id
 * from preferences and stores the service reply in the response field. onPostExecute then runs on
 * the UI thread: it parses the JSON result with Gson into a MeasurementSet, shows the first shoe
 * measurement and fills the foot size groups from the list passed in. Background failures are only
 * logged, so a null response is what leads onPostExecute to the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.MeasurementSet;
import com.dalbenia.incarnationsmontessori.model.ShoeMeasurement;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.model.UniformMeasurement;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class BaseLineLoadTask extends AsyncTask {
    final SchoolStoreKitItemAdapter owner;
    ArrayList<ShoeSizeList> items;
    /**
     * Set on the background thread and read in onPostExecute; it stays null when the service call
     * throws.
     */
    org.c.a.j response;

    public BaseLineLoadTask(SchoolStoreKitItemAdapter schoolstorekititemadapter, ArrayList arraylist) {
        owner = schoolstorekititemadapter;
        items = arraylist;
    }

    private String fetchStudentBaseLine() {
        try {
            // A missing key falls back to "0"; a non-numeric stored value makes parseInt throw,
            // which is logged and leaves response null.
            String registeredStudentsIndex = AppUtils.getPreferences(owner.context).getString("studentEnrollmentIdKey", "0");
            response = WebServiceClient.getSchoolStoreStudentBaseLine(owner.activity, Integer.parseInt(registeredStudentsIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned value is not used; onPostExecute reads the response field instead.
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchStudentBaseLine();
    }

    protected final void onPostExecute(Object obj) {
        if (response != null) {
            // The progress dialog is dismissed here and, on a null response, in the else branch
            // before the error dialog.
            if (owner.progressHelper.isShowing())
                owner.progressHelper.dismiss();
            try {
                // When response.b gives null for this key, nothing further happens, but the
                // progress dialog has already been dismissed.
                if (response.b("Get_SchoolStore_StudentBaseLineResult") != null) {

                    String jsonString = response.b("Get_SchoolStore_StudentBaseLineResult").toString();
                    // A result of "0" skips parsing and leaves the dialog as it was.
                    if (!jsonString.equals("0")) {
                        MeasurementSet measurementSet = (MeasurementSet) new com.google.gson.Gson().fromJson(jsonString, new BaseLineTypeToken2(this).getType());

                        ArrayList<UniformMeasurement> uniformMeasurements = measurementSet.uniformMeasurements;
                        ArrayList<ShoeMeasurement> shoeMeasurements = measurementSet.shoeMeasurements;

                        if (uniformMeasurements.size() > 0)
                            uniformMeasurements.get(0);

                        if (shoeMeasurements.size() > 0) {
                            ShoeMeasurement shoeMeasurement = shoeMeasurements.get(0);
                            // Null, empty or the text "null" hides the inches row; otherwise a
                            // value of 5.5 shows as "5.5 (" + createdDate + ")".
                            if (shoeMeasurement.shoeSizeInches == null || shoeMeasurement.shoeSizeInches.length() <= 0 || shoeMeasurement.shoeSizeInches.equalsIgnoreCase("null")) {
                                owner.shoeSizeInchesLayout.setVisibility(View.GONE);
                            } else {
                                owner.shoeSizeInchesLayout.setVisibility(View.VISIBLE);
                                owner.shoeSizeInchesText.setText(shoeMeasurement.shoeSizeInches + " (" + shoeMeasurement.createdDate + ")");
                            }
                        }
                        // Runs for any result other than "0", even when no shoe measurement came
                        // back.
                        AppUtils.populateFootSizeGroups(owner.context, items, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
                    }
                }
            } catch (Exception e) {
                // Parse errors and null lists land here and show the same dialog as a failed call.
                AppUtils.showNetworkErrorDialog(owner.activity);
                e.printStackTrace();
            }
        } else {
            if (owner.progressHelper.isShowing())
                owner.progressHelper.dismiss();
            AppUtils.showNetworkErrorDialog(owner.activity);
        }
    }

    protected final void onPreExecute() {
        owner.progressHelper.show();
    }
}

/*
 * Fetches the student's saved measurements before showing the foot size chart. The constructor
 * takes the shoe size list to draw. doInBackground reads the enrollment id from preferences and
 * calls the baseline service. onPostExecute closes the progress dialog and shows the student's
 * first recorded shoe size above the chart, if there is one. It then fills the chart area with the
 * foot size groups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.MeasurementSet;
import com.dalbenia.incarnationsmontessori.model.ShoeMeasurement;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.model.UniformMeasurement;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.util.ArrayList;

//Fetch student measurement data from server
public final class StudentBaseLineLoadTask extends AsyncTask {
    final SchoolStoreItemAdapter adapter;
    ArrayList<ShoeSizeList> items;
    j response;
    public StudentBaseLineLoadTask(SchoolStoreItemAdapter adapter, ArrayList<ShoeSizeList> shoeSizeList) {
        this.adapter = adapter;
        items = shoeSizeList;
    }

    private String fetchStudentBaseLine() {
        try {
            // The id is stored as text. A missing key gives "0", which parses to 0, and
            // non-numeric text throws, leaving response null.
            String enrollmentIdStr = AppUtils.getPreferences(adapter.context).getString("studentEnrollmentIdKey", "0");
            int enrollmentId = Integer.parseInt(enrollmentIdStr);
            response = SchoolWebService.getSchoolStoreStudentBaseLine(adapter.activity, enrollmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    protected final Object doInBackground(Object[] params) {
        return fetchStudentBaseLine();
    }

    protected final void onPostExecute(Object result) {
        // Both branches close the progress dialog. A null response, from a request that threw,
        // skips parsing and shows the network error dialog.
        if (response != null) {
            if (adapter.appUtils.isShowing()) {
                adapter.appUtils.dismiss();
            }

            try {
                if (response.b("Get_SchoolStore_StudentBaseLineResult") != null) {
                    String baseLineInfoStr = response.b("Get_SchoolStore_StudentBaseLineResult").toString();
                    // A result of "0" is treated as no baseline, so neither the shoe size line nor
                    // the foot size groups are drawn.
                    if (!baseLineInfoStr.equals("0")) {
                        Gson gson = new Gson();
                        MeasurementSet measureInfo = (MeasurementSet) gson.fromJson(baseLineInfoStr, new BaseLineTypeToken(this).getType());
                        // Both lists must be present in the JSON. A missing one makes size()
                        // throw, which lands in the catch and shows the network error dialog.
                        ArrayList<UniformMeasurement> uniformMeasureInfoList = measureInfo.uniformMeasurements;
                        ArrayList<ShoeMeasurement> shoeMeasureInfoList = measureInfo.shoeMeasurements;
                        if (uniformMeasureInfoList.size() > 0) {
                            uniformMeasureInfoList.get(0);
                        }

                        // With no shoe measurement, the shoe size layout keeps whatever visibility
                        // it already had.
                        if (shoeMeasureInfoList.size() > 0) {
                            //Show the student's shoe size
                            ShoeMeasurement shoeMeasureInfo = shoeMeasureInfoList.get(0);
                            // A value of "null" text is rejected like a missing one. A real size
                            // is shown followed by its created date in brackets: shoeSizeInches
                            // "7.5" with createdDate D gives "7.5 (D)".
                            if (shoeMeasureInfo.shoeSizeInches != null && shoeMeasureInfo.shoeSizeInches.length() > 0 && !shoeMeasureInfo.shoeSizeInches.equalsIgnoreCase("null")) {
                                adapter.shoeSizeLayout.setVisibility(View.VISIBLE);
                                String shoeSize = shoeMeasureInfo.shoeSizeInches + " (" + shoeMeasureInfo.createdDate + ")";
                                adapter.shoeSizeText.setText(shoeSize);
                            } else {
                                adapter.shoeSizeLayout.setVisibility(View.GONE);
                            }
                        }
                        // Runs whether or not a shoe measurement was found, drawing the list
                        // passed to the constructor.
                        AppUtils.populateFootSizeGroups(adapter.context, items, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    }
                }
            } catch (Exception e) {
                AppUtils.showNetworkErrorDialog(adapter.activity);
                e.printStackTrace();
            }
        } else {
            if (adapter.appUtils.isShowing()) {
                adapter.appUtils.dismiss();
            }
            AppUtils.showNetworkErrorDialog(adapter.activity);
        }
    }

    protected final void onPreExecute() {
        adapter.appUtils.show();
    }
}

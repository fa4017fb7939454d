/*
 * Fetches the academic years on a background thread and fills the discipline screen's year spinner
 * with those between the student's enrollment year and the current year. onPreExecute shows the
 * shared progress dialog, and doInBackground stores the web service reply in the response field.
 * onPostExecute dismisses the dialog, parses the JSON array into subjects and years, binds the
 * spinner and reselects the saved year id. A missing reply, a JSON error or any other exception
 * ends in the same network error alert.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcademicYearsTask extends AsyncTask {
    final DisciplineFragment fragment;
    /**
     * Set by the background call and read in onPostExecute; it stays null when the call throws,
     * and onPostExecute treats that as a network failure.
     */
    org.c.a.j response;

    public AcademicYearsTask(DisciplineFragment fragment) {
        this.fragment = fragment;
    }

    private String loadAcademicYears() {
        try {
            response = WebServiceClient.getAcademicYears(fragment.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always null; the reply reaches onPostExecute through the response field
        // instead.
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAcademicYears();
    }


    @Override
    protected void onPostExecute(Object response) {
        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (this.response != null) {
            try {
                if (this.response.b("get_AcademicYearsResult") != null) {
                    String respString = this.response.b("get_AcademicYearsResult").toString();
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(respString);
                        fragment.subjects.clear();
                        // Walks the array from last to first, so subjects holds the kept years in
                        // reverse of the server's order.
                        for (int j = jsonArray.length() - 1; j >= 0; j--) {
                            JSONObject academicYearObj = jsonArray.getJSONObject(j);
                            String value = academicYearObj.getString("AcademicYear");
                            String key = academicYearObj.getString("AcademicYearID");
                            String[] year = value.split("-");
                            // Only the part before the first hyphen is compared. For "2019-2020"
                            // with enrollmentYear 2018 and currentYear 2020, 2019 is kept. A
                            // non-numeric part throws and lands in the outer catch.
                            int studentYear = Integer.parseInt(year[0]);
                            if (studentYear >= fragment.enrollmentYear && studentYear <= fragment.currentYear) {
                                KeyValue pair = new KeyValue();
                                // key holds the display label and value holds the year id, which
                                // the select listener reads as the id.
                                pair.key = value;
                                pair.value = key;
                                fragment.subjects.add(pair);
                            }
                        }

                        for (int i = 0; i < fragment.subjects.size(); i++) {
                            fragment.years.add(fragment.subjects.get(i).key);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.context, R.layout.customlayout, fragment.years);
                        fragment.academicYearSpinner.setAdapter(adapter);

                        for (int i = 0; i < fragment.subjects.size(); i++) {
                            // academicYearId is compared with the year id kept in each pair;
                            // if nothing matches, the spinner keeps its default selection.
                            if (fragment.academicYearId.equalsIgnoreCase(fragment.subjects.get(i).value)) {
                                fragment.academicYearSpinner.setSelection(i);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DisciplineFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. Please try again!");
                    }
                } else {
                    DisciplineFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. Please try again!");
                }
            } catch (Exception e) {
                DisciplineFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. Please try again!");
                e.printStackTrace();
            }
        } else {
            DisciplineFragment.showAlertDialog(fragment, "A network error occurred while communicating with the server. Please try again!");

        }
    }

    @Override
    protected void onPreExecute() {
        if (!fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
    }
}

/*
 * Loads a student's academic years off the main thread and fills the fragment's year spinner with
 * them. The web call runs in doInBackground and its result is kept in the response field, because
 * doInBackground always returns null; onPostExecute then reads that field on the main thread. The
 * progress dialog is shown in onPreExecute and dismissed before any parsing. Each JSON entry
 * becomes a ProductDetail whose label, quantity and price carry the name, year id and class id,
 * and the spinner selection comes from fragment.getAcademicYearPosition. A null response shows a
 * network-error dialog, while a parse failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asynchronously fetch academic years
 */
public class FetchAcademicYearsTask extends AsyncTask {
    /**
     * Written on the background thread and read in onPostExecute; it stays null when the call
     * throws, which leads to the network-error branch.
     */
    org.c.a.j response;
    final AlertsFragment fragment;

    public FetchAcademicYearsTask(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method to fetch academic years
     */
    private String fetchAcademicYears() {

        try {

            // enrollmentId must hold an integer; a NumberFormatException is caught here like any
            // other failure.
            response = SchoolWebService.getStudentAcademicYears(fragment.context, Integer.parseInt(fragment.enrollmentId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return value is never used; results travel through the response field.
        return null;
    }



    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchAcademicYears();

    }

    @Override
    protected void onPostExecute(Object o) {
        // Null check allows the task to run before the fragment creates its dialog.
        if(fragment.progressDialog != null){
            if(fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }
        try{

            if (response != null) {
                try{
                    if (response.b("Get_Student_AcademicYearsResult") != null) {
                        String resultString = response.b("Get_Student_AcademicYearsResult").toString();

                        JSONArray resultArray = new JSONArray(resultString);

                        // Cleared before refilling so a rerun replaces the years instead of
                        // appending; an empty array still clears the list but leaves the current
                        // spinner adapter in place.
                        fragment.academicYears.clear();
                        if (resultArray.length() > 0) {
                            for (int j = 0; j < resultArray.length(); j++) {
                                JSONObject jsonObject = resultArray.getJSONObject(j);
                                // Defaults apply when a key is absent: an empty name, and 0 for
                                // the year and class ids.
                                String name = "";
                                int id = 0, classId = 0;
                                ProductDetail announcementModel = new ProductDetail();
                                if (jsonObject.has("AcademicYearName")) {
                                    name = jsonObject.getString("AcademicYearName");
                                }
                                if (jsonObject.has("AcademicYearID")) {
                                    id = jsonObject.getInt("AcademicYearID");
                                }
                                if (jsonObject.has("ClassID")) {
                                    classId = jsonObject.getInt("ClassID");
                                }
                                // ProductDetail fields are reused: label holds the year name,
                                // quantity the year id, and price the class id.
                                announcementModel.label = name;
                                announcementModel.quantity = id;
                                announcementModel.price = classId;
                                fragment.academicYears.add(announcementModel);
                            }
                            // ArrayAdapter renders each item through its toString, using the
                            // custom_textview layout.
                            ArrayAdapter<ProductDetail> yearsAdapter = new ArrayAdapter<ProductDetail>(fragment.context, R.layout.custom_textview, fragment.academicYears);
                            fragment.yearSpinner.setAdapter(yearsAdapter);
                            if (fragment.academicYears.size() > 0) {
                                fragment.yearSpinner.setSelection(fragment.getAcademicYearPosition(fragment.academicYears));
                            }
                            // Set to 0 after the years load; LoadAnnouncementsTask passes
                            // lastItemId as an argument of its web call.
                            fragment.lastItemId = 0L;
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(fragment.getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    fragment.getActivity().finish();
                }
            } else {
                // A null response means the web call threw or returned nothing.
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            }
        }catch (Exception e){
            // Failures in the network-error dialog path are only logged.
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        // Shows the dialog only if it exists and is not already visible, so back-to-back tasks do
        // not show it twice.
        if(fragment.progressDialog != null){
            if(!fragment.progressDialog.isShowing())
                fragment.progressDialog.show();
        }

    }
}

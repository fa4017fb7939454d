/*
 * Loads the academic months for the fragment's academic year, organization and branch on a
 * background thread, then fills the fragment's month spinner with them on the UI thread.
 * onPreExecute shows the fragment's loading dialog. doInBackground stores the web service reply in
 * the response field. onPostExecute dismisses the dialog, reads that field, and writes to the
 * fragment's descriptionList, the static subjects list and several text fields. All state is
 * shared with the fragment, so its id fields, dialog, spinner and current month and year texts
 * must be set before execute is called.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.ReportEntry;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AcademicMonthsTask extends AsyncTask {
    /**
     * Written on the background thread and read later in onPostExecute. It stays null when the
     * service call throws, and onPostExecute treats that as a network error.
     */
    org.c.a.j response;
    final ClassDairyFragmentOld fragment;

    public AcademicMonthsTask(ClassDairyFragmentOld fragment) {
        this.fragment = fragment;
    }

    // ── private helpers ───────────────────────────────────────────────────────

    private String fetchAcademicMonths() {
        // Each id is parsed as an int, both for the log line and again for the call. A non-numeric
        // id throws inside this try, so response stays null and the user sees the network alert.
        // The method always returns null, and the result travels only through the response field.
        try {
            Log.e(ClassDairyFragmentOld.className, "mAcadamicYearId:: "
                    + Integer.parseInt(fragment.academicYearId)
                    + " mOrganizationID:: " + Integer.parseInt(fragment.organizationId)
                    + " mBranchId:: " + Integer.parseInt(fragment.branchId));
            response = WebServiceClient.getAcademicMonths(
                    fragment.appContext,
                    Integer.parseInt(fragment.academicYearId),
                    Integer.parseInt(fragment.organizationId),
                    Integer.parseInt(fragment.branchId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── AsyncTask overrides ───────────────────────────────────────────────────

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAcademicMonths();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is dismissed before anything else, so it is closed on every path, including
        // the early return on a null response.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (response == null) {
            ClassDairyFragmentOld.showAlert(fragment,
                    "A network error occurred while communicating with the server. Please check your internet connection!");
            return;
        }
        try {
            // b is called with the same name twice: once to test for null and once to get the
            // value that is turned into a string and parsed as a JSON array.
            if (response.b("get_AcademicMonthsResult") != null) {
                String responseStrings = response.b("get_AcademicMonthsResult").toString();
                Log.e(ClassDairyFragmentOld.className, "get_AcademicMonthsResult ::" + responseStrings);
                try {
                    JSONArray jsonArray = new JSONArray(responseStrings);
                    // An empty array leaves the spinner, the lists and the spinner texts
                    // unchanged.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String monthName = obj.getString("MonthName");
                            String year      = obj.getString("Year");
                            int    month     = obj.getInt("Month");
                            // Each label is MonthName and Year joined by one space. The same label
                            // goes into descriptionList, and the Month number becomes the
                            // sortIndex of a ReportEntry in the shared subjects list.
                            fragment.extraTextThree = monthName + " " + year;
                            fragment.descriptionList.add(fragment.extraTextThree);
                            Calendar.getInstance();
                            Log.v("AcademicYear", fragment.extraTextThree);
                            ReportEntry sub = new ReportEntry();
                            sub.label     = monthName;
                            sub.value     = year;
                            sub.sortIndex = month;
                            ClassDairyFragmentOld.subjects.add(sub);
                            // stop once the current month has been added
                            if (monthName.equalsIgnoreCase(fragment.currentMonthName)
                                    && fragment.currentYearText.equalsIgnoreCase(year)) {
                                break;
                            }
                        }
                        ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(
                                fragment.appContext, R.layout.customlayout, fragment.descriptionList);
                        fragment.monthSpinner.setAdapter(spinAdapter);
                        // Selecting index size minus one picks the last month added. That is the
                        // current month when the loop stopped on it, and otherwise the last month
                        // in the reply. For example, with five months where the current one is
                        // third, the loop adds three, so index 2 is selected.
                        fragment.monthSpinner.setSelection(fragment.descriptionList.size() - 1);
                        fragment.spinnerMonthName = fragment.descriptionList.get(fragment.descriptionList.size() - 1);
                        Calendar c1 = Calendar.getInstance();
                        fragment.dayOfMonth = c1.get(Calendar.DATE);
                        // Today's day of the month is put before the selected label, so day 7
                        // gives "7 " followed by that label.
                        fragment.spinnerDateText = fragment.dayOfMonth + " " + fragment.spinnerMonthName;
                        Log.v("SpinnerdateStratAsynctask::", fragment.spinnerDateText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing key or bad element stops the loop partway. Months added before the
                    // failure stay in descriptionList and subjects, and only a toast is shown.
                    Toast.makeText(fragment.appContext, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {
                ClassDairyFragmentOld.showAlert(fragment,
                        "A network error occurred while communicating with the server. Please check your internet connection!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.appContext, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground. onPostExecute dismisses the dialog without
        // a null check, so loadingDialog must exist.
        fragment.loadingDialog.show();
    }
}

/*
 * Loads the academic months for the fragment's year, organization and branch on a background
 * thread, then fills the lunch-menu month spinner. onPreExecute shows the progress dialog,
 * doInBackground stores the service reply in the response field, and onPostExecute reads that
 * field back on the UI thread; the value doInBackground returns is always null. Each parsed month
 * is appended in one step both as a "MonthName Year" label to fragment.menuTitles and as a
 * ReportEntry to the static LunchMenuFragment.menuDays, so a spinner position indexes both. Parse
 * failures show a toast and finish the activity, and a missing reply shows the network error
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.ReportEntry;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcademicMonthsTask2 extends AsyncTask {
    final LunchMenuFragment fragment;
    /**
     * Set by fetchMonths on the background thread and read in onPostExecute; it stays null when
     * the call throws, which leads to the network error dialog.
     */
    org.c.a.j response;

    public AcademicMonthsTask2(LunchMenuFragment fragment) {
        this.fragment = fragment;
    }


    private String fetchMonths() {
        try {
            // Integer.parseInt throws on a non-numeric id; the catch below only prints it, so
            // response stays null.
            response = SchoolWebService.getAcademicMonths(fragment.context,Integer.parseInt(fragment.academicYearId),Integer.parseInt(fragment.organizationId),Integer.parseInt(fragment.branchId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... voids) {
        String result = fetchMonths();
        return result;
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        // Dismissed before parsing so the dialog is gone even when parsing throws and the activity
        // finishes.
        if(fragment.progressDialog.isShowing()){
            fragment.progressDialog.dismiss();
        }
        try {
            if(response != null){
                if(response.b("get_AcademicMonthsResult") != null){
                    String result = response.b("get_AcademicMonthsResult").toString();
                    try {
                        JSONArray array = new JSONArray(result);
                        int limit = array.length();
                        // An empty array leaves the spinner without an adapter and no selection or
                        // filter is set.
                        if(limit > 0){
                            for(int index = 0; index < limit; index++){
                                JSONObject object = array.getJSONObject(index);
                                String monthName = object.getString("MonthName");
                                String year = object.getString("Year");
                                int monthNumber = object.getInt("Month");
                                // Overwritten on every pass, so after the loop menuTime holds the
                                // label of the last month added.
                                fragment.menuTime = monthName + " " + year;
                                fragment.menuTitles.add(fragment.menuTime);
                                ReportEntry entry = new ReportEntry();
                                Calendar now=Calendar.getInstance();
                                entry.label = monthName;
                                entry.value =year;
                                // Keeps the 1-based month number; MonthSelectionListener subtracts
                                // 1 from it to build a GregorianCalendar.
                                entry.sortIndex=monthNumber;
                                LunchMenuFragment.menuDays.add(entry);
                                // Stops right after adding the month that matches the fragment's
                                // current month name and year, so that month is the last entry and
                                // later months are left out.
                                if(monthName.equalsIgnoreCase(fragment.monthName) && fragment.currentYearText.equalsIgnoreCase
                                        (year)){
                                    break;
                                }
                            }
                            ArrayAdapter<String> classAdapter = new ArrayAdapter<>(fragment.context,
                                    R.layout.customlayout, fragment.menuTitles);
                            fragment.monthSpinner.setAdapter(classAdapter);
                            int size=fragment.menuTitles.size();
                            // Selects the last entry, which is the current month when the loop
                            // broke early, otherwise the last month the service returned.
                            fragment.monthSpinner.setSelection(size-1);
                            fragment.searchQuery = fragment.menuTitles.get(fragment.menuTitles.size() - 1);
                            Calendar calendar = Calendar.getInstance();
                            // selectedPosition takes today's day of the month, so with day 15 and
                            // label X the filter becomes "15 X".
                            fragment.selectedPosition = calendar.get(Calendar.DATE);
                            fragment.selectedFilter = fragment.selectedPosition +" "+ fragment.searchQuery;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // Finishing the activity closes the whole screen when the month JSON is
                        // malformed or lacks a key.
                        fragment.activity.finish();
                    }
                }else{
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            }else{
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }
}

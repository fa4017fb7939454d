/*
 * Loads the months of the academic year for the fragment's class and fills the fragment's month
 * spinner with them. onPreExecute shows the loading dialog. doInBackground runs off the main
 * thread and stores the web service reply in soapResult. onPostExecute, back on the UI thread,
 * parses the reply as a JSON array, rebuilds the static ObjectiveFragment.allExams list and
 * appends a label per month to fragment.monthNames, so that the spinner's selection listener can
 * look up allExams by position. The academic year, organization and class ids are strings on the
 * fragment and must parse as integers.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.StudentDetails;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcademicMonthsLoadTask extends AsyncTask {
    final ObjectiveFragment fragment;
    /**
     * Written by doInBackground and read by onPostExecute; when the call throws it stays null, and
     * onPostExecute then only dismisses the dialog.
     */
    org.c.a.j soapResult;

    public AcademicMonthsLoadTask(ObjectiveFragment objectiveFragment) {
        this.fragment = objectiveFragment;
    }

    /**
     * Any exception, including a NumberFormatException from a non-numeric id, is printed and
     * swallowed. The return value is always null, so the outcome reaches onPostExecute only
     * through soapResult.
     */
    private String fetchData() {
        try {
            this.soapResult = SchoolWebService.getAcademicMonthsExam(this.fragment.context, Integer.parseInt(this.fragment.academicYearId), Integer.parseInt(this.fragment.organizationId), Integer.parseInt(this.fragment.classId));
            Log.e(ObjectiveFragment.TAG, "soapObject:: " + this.soapResult);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (this.soapResult != null) {
            try {
                // When soapResult.b gives nothing for get_AcademicMonthsExamResult, a network
                // error dialog is shown instead of parsing.
                if (this.soapResult.b("get_AcademicMonthsExamResult") != null) {
                    String response = this.soapResult.b("get_AcademicMonthsExamResult").toString();
                    Log.e(ObjectiveFragment.TAG, "get_AcademicMonthsExamResult:: " + response);
                    try {
                        JSONArray jSONArray = new JSONArray(response);
                        // The static list is replaced on each successful parse, so its entries
                        // come only from this reply.
                        ObjectiveFragment.allExams = null;
                        ObjectiveFragment.allExams = new ArrayList<>();
                        ObjectiveFragment.allExams.clear();
                        StudentDetails studentDetails;
                        if (jSONArray.length() > 0) {
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                String month = jSONObject.getString("MonthName");
                                String year = jSONObject.getString("Year");
                                // Month is the numeric month. It is kept in StudentDetails.age so
                                // the selection listener can build a calendar for that entry,
                                // while phone and email hold the month name and year text.
                                int monthIndex = jSONObject.getInt("Month");
                                // The spinner label has the form "<MonthName> <Year>", which the
                                // selection listener later splits at the first space.
                                this.fragment.examTypeId = month + " " + year;
                                this.fragment.monthNames.add(this.fragment.examTypeId);
                                Calendar.getInstance();
                                Log.e("AcademicYear", this.fragment.examTypeId);
                                studentDetails = new StudentDetails();
                                studentDetails.phone = month;
                                studentDetails.email = year;
                                studentDetails.age = monthIndex;
                                ObjectiveFragment.allExams.add(studentDetails);
                                // Months are listed only up to the current one
                                if (month.equalsIgnoreCase(this.fragment.monthName) && this.fragment.currentYearStr.equalsIgnoreCase(year)) {
                                    break;
                                }
                            }
                            // The spinner shows monthNames. Selecting the last entry makes the
                            // month the loop stopped at, or the last one returned, the default
                            // choice.
                            ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.fragment.context, R.layout.customlayout, this.fragment.monthNames);
                            this.fragment.monthSpinner.setAdapter(arrayAdapter);
                            this.fragment.monthSpinner.setSelection(this.fragment.monthNames.size() - 1);
                            this.fragment.userName = this.fragment.monthNames.get(this.fragment.monthNames.size() - 1);
                            Calendar instance = Calendar.getInstance();
                            // Calendar field 5 is DAY_OF_MONTH, so sectionId becomes "<today's
                            // day> <label>"; for example, day 14 with label "March <year>" gives
                            // "14 March <year>".
                            this.fragment.selectedPosition = instance.get(5);
                            this.fragment.sectionId = this.fragment.selectedPosition + " " + this.fragment.userName;
                            Log.e("SpinnerdateStratAsynctask::", this.fragment.sectionId);
                        } else {
                            // An empty array hides the list and shows the alert text, and the
                            // spinner adapter is left untouched.
                            this.fragment.listView.setVisibility(View.GONE);
                            this.fragment.alertMessage.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this.fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        this.fragment.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(this.fragment.activity);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this.fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                this.fragment.activity.finish();
            }
        }
        // Runs on every path, including a null soapResult, so the dialog shown in onPreExecute is
        // always closed.
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground; the dialog stays up until onPostExecute
        // dismisses it.
        this.fragment.loadingDialog.show();
    }
}

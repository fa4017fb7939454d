/*
 * Loads a student's month-by-month attendance from the school web service on a worker thread, then
 * rebuilds the fragment's attendance screen from the JSON result on the UI thread. onPreExecute
 * shows the fragment's loading dialog, doInBackground stores the service response in soapResponse,
 * and onPostExecute dismisses the dialog before reading that field. Each JSON object becomes an
 * AttendanceRecord in the fragment's shared static list. The list is then walked to add one table
 * row per month and a total row, and to build running sums that feed the present/absent pie chart
 * and a second chart built through ChartUtils. A missing response shows a network error dialog,
 * while a malformed one shows a toast and finishes the host activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.AttendanceRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.ChartUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask with Object parameters and result; doInBackground always returns null, so
 * onPostExecute works only from the soapResponse field and the fragment's views and fields.
 */
public final class AttendanceLoadTask extends AsyncTask {

    /**
     * Owning fragment, whose views, dialogs and accumulator fields this task reads and writes;
     * MonthClickListener also reaches the fragment's activity through this field.
     */
    final AttendanceFragment fragment;

    public AttendanceLoadTask(AttendanceFragment attendanceFragment) {
        fragment = attendanceFragment;
    }

    /**
     * Calls the web service with the fragment's enrollment and academic year ids parsed as ints,
     * and keeps the reply in soapResponse. A non-numeric id or any service failure is caught and
     * printed, and soapResponse is left as it was, so onPostExecute treats a null value as a
     * network error.
     */
    private String loadAttendance() {
        try {
            soapResponse = SchoolWebService.getStudentAttendanceDayStatus(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer
                    .parseInt(fragment.academicYearId));
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * The null returned here is passed to onPostExecute, which ignores it.
     */
    protected final Object doInBackground(Object aobj[]) {
        return loadAttendance();
    }

    protected final void onPostExecute(Object obj) {
        // The dialog opened in onPreExecute is closed first, so it is gone on every outcome,
        // including the error paths below.
        if(fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
        try {
            if (soapResponse != null) {
                // A response that lacks the result property is handled like no response: both
                // paths show the network error dialog.
                if (soapResponse.b("GetStudentAttendance_DayStatusResult") != null) {
                    String s = soapResponse.b("GetStudentAttendance_DayStatusResult").toString();
                    try {
                        // The result text must be a JSON array of month objects; anything else
                        // throws JSONException, which is handled below with a toast and by
                        // finishing the activity.
                        JSONArray jsonarray = new JSONArray(s);
                        // The table and the static record list are emptied before parsing, so a
                        // rerun replaces rows instead of appending them, and both stay empty when
                        // the array has no items.
                        fragment.attendanceTable.removeAllViews();
                        AttendanceFragment.attendanceRecords.clear();
                        if (jsonarray.length() > 0) {
                            TableRow headerRow = new TableRow(fragment.activity);
                            TextView monthHeader = fragment.createHeaderCell("Month", 1.5F);
                            TextView presentHeader = fragment.createHeaderCell("Present", 1.0F);
                            TextView percentageHeader = fragment.createHeaderCell("Percentage", 1.0F);
                            headerRow.addView(monthHeader);
                            headerRow.addView(presentHeader);
                            headerRow.addView(percentageHeader);
                            headerRow.setBackgroundColor(fragment.getResources().getColor(R.color.ColorPrimary));
                            fragment.attendanceTable.addView(headerRow);
                            // The month list is rebuilt with "All Months" first, followed by each
                            // MonthName in the order the service returns them.
                            fragment.monthNames.clear();
                            fragment.monthNames.add("All Months");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                int isMonthly = jsonobject.getInt("IsMonthlyAtt");
                                int month = jsonobject.getInt("Month");
                                String monthName = jsonobject.getString("MonthName");
                                // After the loop, these three fragment fields hold the last
                                // record's MonthYear, Year and MonthName values.
                                fragment.totalDays = jsonobject.getString("MonthYear");
                                fragment.absentDays = jsonobject.getString("Year");
                                fragment.presentDays = monthName;
                                fragment.monthNames.add(fragment.presentDays);
                                double present = jsonobject.getDouble("pwp");
                                double total = jsonobject.getDouble("twp");
                                int year = jsonobject.getInt("Year");
                                // These running sums over all months feed the total row:
                                // presentPercent collects present periods and absentPercent
                                // collects total periods. The method adds onto their current
                                // values and never resets them.
                                fragment.presentPercent = present + fragment.presentPercent;
                                fragment.absentPercent = total + fragment.absentPercent;
                                // The percentage is rounded to two decimals. For present 17 and
                                // total 22: 0.772727... times 10000 is 7727.27, which rounds to
                                // 7727, and dividing by 100 gives 77.27.
                                double percentage = Math.round((present / total) * 100D * 100D) / 100D;
                                long presentWhole = (long) present;
                                double presentFraction = present - (double) presentWhole;
                                long totalWhole = (long) total;
                                double totalFraction = total - (double) totalWhole;
                                long percentageWhole = (long) percentage;
                                double percentageFraction = percentage - (double) percentageWhole;
                                // Whole numbers are written without a decimal part
                                String presentText = "";
                                if (presentFraction == 0.0D) {
                                    presentText = presentText + presentWhole;
                                } else {
                                    presentText = presentText + present;
                                }
                                String totalText = "";
                                if (totalFraction != 0.0D) {
                                    totalText = totalText + total;
                                } else {
                                    totalText = totalText + totalWhole;
                                }
                                String percentageText = "";
                                if (percentageFraction != 0.0D) {
                                    percentageText = percentageText + percentage;
                                } else {
                                    percentageText = percentageText + percentageWhole;
                                }
                                // The absent count is total minus present, parsed back from the
                                // formatted texts; total 22 and present 17 give 5, which is stored
                                // as the record's absentCount.
                                fragment.latePercent = Double.parseDouble(totalText) - Double.parseDouble(presentText);
                                // Calendar months are zero-based, hence month - 1. Field 5 is
                                // DAY_OF_MONTH, so getActualMaximum gives the month's real length,
                                // for example 29 for February in a leap year.
                                GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
                                int daysInMonth = calendar.getActualMaximum(5);
                                double monthDays;
                                double countedDays;
                                // For the month that matches currentMonthName, only the days
                                // elapsed so far (the fragment's dayOfMonth) count: on day 15 with
                                // 12 counted, remainingDays is 3. Every other month uses its full
                                // length.
                                if (monthName.equalsIgnoreCase(fragment.currentMonthName)) {
                                    monthDays = Double.parseDouble(fragment.dayOfMonth);
                                    countedDays = Double.parseDouble(totalText);
                                } else {
                                    monthDays = daysInMonth;
                                    countedDays = Double.parseDouble(totalText);
                                }
                                double remainingDays = monthDays - countedDays;
                                // Each month becomes one AttendanceRecord in the shared static
                                // list, which the table and chart loops below read back.
                                AttendanceRecord record = new AttendanceRecord();
                                record.month = month;
                                record.monthName = monthName;
                                record.monthLabel = fragment.presentDays;
                                record.presentPeriods = present;
                                record.totalPeriods = total;
                                record.year = year;
                                record.percentage = Double.parseDouble(percentageText);
                                record.presentCount = Double.parseDouble(presentText);
                                record.totalCount = Double.parseDouble(totalText);
                                record.absentCount = fragment.latePercent;
                                record.remainingDays = remainingDays;
                                record.isMonthlyAttendance = isMonthly;
                                AttendanceFragment.attendanceRecords.add(record);
                            }

                            // Setting currentYear to "All Months" here makes every record take the
                            // first branch below, which adds one row per month and sums the chart
                            // totals.
                            fragment.currentYear = "All Months";
                            AttendanceRecord monthRecord = new AttendanceRecord();
                            // The three chart totals are zeroed and then summed per record:
                            // excusedPercent from presentCount, leavePercent from remainingDays
                            // and holidayPercent from absentCount.
                            fragment.excusedPercent = 0.0D;
                            fragment.leavePercent = 0.0D;
                            fragment.holidayPercent = 0.0D;
                            for (int index = 0; index < AttendanceFragment.attendanceRecords.size(); index++) {
                                monthRecord = AttendanceFragment.attendanceRecords.get(index);
                                if (fragment.currentYear.equalsIgnoreCase("All Months")) {
                                    fragment.excusedPercent = fragment.excusedPercent + monthRecord.presentCount;
                                    fragment.leavePercent = fragment.leavePercent + monthRecord.remainingDays;
                                    fragment.holidayPercent = fragment.holidayPercent + monthRecord.absentCount;
                                    fragment.monthNameText.setText((new StringBuilder()).append("Attendance for ").append(fragment.currentYear).toString());
                                    fragment.monthNameText.setVisibility(View.VISIBLE);
                                    String label = monthRecord.monthLabel;
                                    double presentCount = monthRecord.presentCount;
                                    double totalCount = monthRecord.totalCount;
                                    double roundedPercentage = Math.round(monthRecord.percentage * 100D) / 100D;
                                    TableRow monthRow = new TableRow(fragment.activity);
                                    TextView labelCell = fragment.createLabelCell(label, monthRecord.isMonthlyAttendance);
                                    // Replacing ".0" strips the decimal part that String.valueOf
                                    // adds to whole doubles, so 18.0 out of 22.0 shows as "18/22".
                                    TextView countCell = fragment.createCell((new StringBuilder()).append(String.valueOf(presentCount).replace(".0", "")).append("/").append
                                            (String.valueOf(totalCount).replace(".0", "")).toString());
                                    TextView percentageCell = fragment.createCell(String.valueOf(roundedPercentage));
                                    monthRow.addView(labelCell);
                                    monthRow.addView(countCell);
                                    monthRow.addView(percentageCell);
                                    // Odd rows are grey and even rows white (-1 is opaque white as
                                    // an ARGB int), so the striping starts with a white row.
                                    if (index % 2 != 0)
                                        monthRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                    else
                                        monthRow.setBackgroundColor(-1);
                                    fragment.attendanceTable.addView(monthRow);
                                    // Only records whose IsMonthlyAtt value is 0 get a listener
                                    // that opens the detail screen for that month.
                                    if(monthRecord.isMonthlyAttendance == 0)
                                        labelCell.setOnClickListener(new MonthClickListener(this, monthRecord));
                                } else if (monthRecord.monthLabel.equalsIgnoreCase(fragment.currentYear)) {
                                    fragment.excusedPercent = monthRecord.presentCount;
                                    fragment.leavePercent = monthRecord.remainingDays;
                                    fragment.holidayPercent = monthRecord.absentCount;
                                    fragment.monthNameText.setText((new StringBuilder()).append("Attendance for the Month of ").append(fragment.currentYear).toString());
                                    String label = monthRecord.monthLabel;
                                    double presentCount = monthRecord.presentCount;
                                    double totalCount = monthRecord.totalCount;
                                    double roundedPercentage = Math.round(monthRecord.percentage * 100D) / 100D;
                                    TableRow monthRow = new TableRow(fragment.activity);
                                    TextView labelCell = fragment.createLabelCell(label, monthRecord.isMonthlyAttendance);
                                    TextView countCell = fragment.createCell((new StringBuilder()).append(String.valueOf(presentCount).replace(".0", "")).append("/").append
                                            (String.valueOf(totalCount).replace(".0", "")).toString());
                                    TextView percentageCell = fragment.createCell(String.valueOf(roundedPercentage));
                                    monthRow.addView(labelCell);
                                    monthRow.addView(countCell);
                                    monthRow.addView(percentageCell);
                                    monthRow.setBackgroundColor(-1);
                                    fragment.attendanceTable.addView(monthRow);
                                }

                            }
                            TableRow totalRow = new TableRow(fragment.activity);
                            totalRow.setBackgroundColor(fragment.getResources().getColor(R.color.yellow));
                            // The overall percentage comes from the summed present and total
                            // periods and is rounded to two decimals the same way as each month;
                            // 40 of 50 gives 80.0.
                            double totalPercentage = Math.round((fragment.presentPercent / fragment.absentPercent) * 100D * 100D) / 100D;
                            TextView totalLabel = fragment.createLabelCell("Total", 1);
                            TextView totalCountCell = fragment.createCell((new StringBuilder()).append(String.valueOf(fragment.presentPercent).replace(".0", "")).append("/").append
                                    (String.valueOf(fragment.absentPercent).replace(".0", "")).toString());
                            TextView totalPercentageCell = fragment.createCell(String.valueOf(totalPercentage));
                            totalRow.addView(totalLabel);
                            totalRow.addView(totalCountCell);
                            totalRow.addView(totalPercentageCell);
                            fragment.attendanceTable.addView(totalRow);
                            fragment.pieChart.setVisibility(View.VISIBLE);
                            fragment.pieChart.z();
                            fragment.pieChart.setUsePercentValues(false);
                            fragment.pieChart.setDescription("");
                            // The pie uses the summed present and absent counts truncated to ints,
                            // so 17.5 becomes 17. Entry index 0 is present and 1 is absent, which
                            // matches the labels list below.
                            int presentValue = (int) fragment.excusedPercent;
                            int absentValue = (int) fragment.holidayPercent;
                            ArrayList entries = new ArrayList();
                            entries.add(new Entry(presentValue, 0));
                            entries.add(new Entry(absentValue, 1));
                            com.github.mikephil.charting.data.o dataSet = new com.github.mikephil.charting.data.o(entries, "");
                            dataSet.a(new IntegerAxisFormatter(this));
                            int colors[];
                            // When one slice is zero, only one colour is supplied: red if there
                            // are only absences, rgb(139, 158, 109) if there are only presences.
                            // Otherwise both are given, in entry order. Both counts zero falls
                            // into the two-colour case.
                            if (presentValue == 0 && absentValue > 0) {
                                colors = new int[]{0xffff0000};
                            } else if (absentValue == 0 && presentValue > 0) {
                                colors = new int[]{Color.rgb(139, 158, 109)};
                            } else {
                                colors = new int[]{Color.rgb(139, 158, 109), 0xffff0000};
                            }
                            // The colour ints are boxed into a list for the data set.
                            ArrayList colorList = new ArrayList();
                            int colorCount = colors.length;
                            for (int colorIndex = 0; colorIndex < colorCount; colorIndex++) {
                                int color = colors[colorIndex];
                                colorList.add(Integer.valueOf(color));
                            }

                            dataSet.a(colorList);
                            // The label order must match the entry indexes set above: Present for
                            // 0, Absent for 1.
                            ArrayList labels = new ArrayList();
                            labels.add("Present");
                            labels.add("Absent");
                            dataSet.k();
                            com.github.mikephil.charting.data.n pieData = new com.github.mikephil.charting.data.n(labels, dataSet);
                            pieData.a(13.0F);
                            fragment.pieChart.setData(pieData);
                            fragment.pieChart.N().j();
                            fragment.pieChart.a(new com.github.mikephil.charting.d.d_2(1, 0));
                            fragment.pieChart.invalidate();
                            // The second chart is built through ChartUtils from the summed present
                            // and absent counts, using the context held by the fragment's
                            // ChartUtils instance.
                            ChartUtils chartUtils = fragment.appUtils;
                            double leave = fragment.leavePercent;
                            double excused = fragment.excusedPercent;
                            double holiday = fragment.holidayPercent;
                            Context chartContext = chartUtils.context;
                            org.achartengine.b.a_2 pieSeries = ChartUtils.buildPieData(excused, holiday);
                            org.achartengine.c.a_2 pieRenderer = ChartUtils.buildPieRenderer();
                            // If this check fails, the IllegalArgumentException thrown below is
                            // caught by the outer handler, which shows the error toast and
                            // finishes the activity.
                            if (pieSeries.a() == pieRenderer.a()) {
                                org.achartengine.a.b_2 pieChartDrawer = new org.achartengine.a.b_2(pieSeries, pieRenderer);
                                new GraphicalView(chartContext, pieChartDrawer).d();
                                if (fragment.excusedPercent == 0.0D && fragment.holidayPercent == 0.0D)
                                    fragment.graphLayout.setVisibility(View.GONE);
                                else
                                    fragment.graphLayout.setVisibility(View.VISIBLE);
                                fragment.graphFrame.setVisibility(View.GONE);
                                fragment.graphLayout.setVisibility(View.GONE);
                                // On success, the alert message is hidden and the main layout
                                // shown.
                                fragment.alertMessageText.setVisibility(View.GONE);
                                fragment.mainLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
                            }
                        } else {
                            // An empty array shows the alert message and hides the main layout,
                            // leaving the already cleared table and record list empty.
                            fragment.alertMessageText.setVisibility(View.VISIBLE);
                            fragment.mainLayout.setVisibility(View.INVISIBLE);
                            return;
                        }
                    } catch (JSONException jsonException) {
                        // Unparseable JSON, or a missing or mistyped field in any month object,
                        // lands here; the user sees a toast and the host activity is finished.
                        jsonException.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception exception) {
            // Any other failure while building the rows or charts, including the chart check
            // above, is printed, shown as a toast, and ends the activity.
            exception.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    protected final void onPreExecute() {
        // The dialog is shown on the UI thread before the background call, and onPostExecute
        // dismisses it if it is still showing.
        fragment.loadingDialog.show();
    }

    /**
     * The service response is written by loadAttendance on the worker thread and read in
     * onPostExecute; it stays null when the call fails.
     */
    org.c.a.j soapResponse;
}

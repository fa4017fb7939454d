/*
 * Loads the organization's events for a student and academic year, keeps only the holidays, and
 * hands them to the holidays calendar fragment. The results go into the fragment's static lists
 * filteredHolidays and holidays, so they are shared by every fragment instance and persist between
 * loads; fragment.showHolidays is then asked to render them. onPreExecute shows the helper dialog,
 * doInBackground stores the reply in the response field and returns null, and onPostExecute does
 * the parsing on the UI thread. A missing reply or result key shows the network error dialog;
 * malformed JSON or any other exception shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HolidaysEventsTask extends AsyncTask {
    final HolidaysCalenderFragment fragment;
    org.c.a.j response;

    public HolidaysEventsTask(HolidaysCalenderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadHolidays() {
        try {
            // Unlike the organization and academic year IDs, studentEnrollmentId is passed without
            // parsing. A parse failure or a failed call leaves response null.
            response = WebServiceClient.getEventsList(fragment.context, Integer.parseInt(fragment.organizationId), fragment.studentEnrollmentId, Integer.parseInt(fragment.academicYearId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        return loadHolidays();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The helper dialog is closed before any other step, so it is gone on every path,
        // including a missing reply.
        if (fragment.helper != null && fragment.helper.isShowing())
            fragment.helper.dismiss();
        try {
            if (response != null) {
                // Ends the pull-to-refresh state before the response is read; the null branch
                // below ends it too.
                fragment.pullToRefreshList.j();
                if (response.b("Get_EventsListResult") != null) {
                    JSONArray jsonArray;
                    String s = response.b("Get_EventsListResult").toString();
                    try {
                        jsonArray = new JSONArray(s);
                        // An empty array leaves both static lists as they were after the previous
                        // load and only swaps the list view for the alert text.
                        if (jsonArray.length() > 0) {
                            // filteredHolidays is cleared on each load so entries do not pile up
                            // across refreshes.
                            HolidaysCalenderFragment.filteredHolidays.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                // Every field is read with getString, so one missing key in any
                                // entry throws JSONException and ends in the toast-and-finish
                                // branch.
                                String s3 = jsonobj.getString("Title");
                                String s4 = jsonobj.getString("Description");
                                String s5 = jsonobj.getString("EventTypeName");
                                String s6 = jsonobj.getString("MessageID");
                                String s7 = jsonobj.getString("IsHoliday");
                                String s8 = jsonobj.getString("FromDate");
                                String s9 = jsonobj.getString("FileName");
                                String s10 = jsonobj.getString("FilePath");
                                // Only entries whose IsHoliday text equals "true" ignoring case
                                // are kept, and each has holidayStatus fixed to "Holiday". For
                                // example, entries marked "True", "false" and "TRUE" give two
                                // holidays.
                                if (s7.equalsIgnoreCase("true")) {
                                    CalendarEvent event = new CalendarEvent();
                                    event.date = s8;
                                    event.holidayStatus = "Holiday";
                                    event.eventId = s6;
                                    event.description = s4;
                                    event.title = s3;
                                    event.fileName = s9;
                                    event.filePath = s10;
                                    event.eventType = s5;
                                    HolidaysCalenderFragment.filteredHolidays.add(event);
                                }
                            }
                            // holidays is rebuilt as a full copy of filteredHolidays, so both
                            // lists hold the same events after a load.
                            HolidaysCalenderFragment.holidays.clear();
                            HolidaysCalenderFragment.holidays.addAll(HolidaysCalenderFragment.filteredHolidays);
                            // When the array had entries but none of them were holidays, the alert
                            // text replaces the list.
                            if (HolidaysCalenderFragment.filteredHolidays != null && HolidaysCalenderFragment.filteredHolidays.size() > 0) {
                                fragment.listView.setSelection(HolidaysCalenderFragment.filteredHolidays.size() - jsonArray.length());
                                fragment.alertMessageText.setVisibility(View.GONE);
                                fragment.pullToRefreshList.setVisibility(View.VISIBLE);
                            } else {
                                fragment.alertMessageText.setVisibility(View.VISIBLE);
                                fragment.pullToRefreshList.setVisibility(View.GONE);
                            }
                            // showHolidays is called only after both static lists have been
                            // refilled.
                            fragment.showHolidays();
                        } else {
                            fragment.pullToRefreshList.setVisibility(View.GONE);
                            fragment.alertMessageText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                fragment.pullToRefreshList.j();
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.helper.show();
    }
}

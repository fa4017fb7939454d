/*
 * Loads the class's calendar events for the fragment's enrollment, organization, branch and class
 * ids in the background, and rebuilds the fragment's shared static event lists from the reply.
 * onPreExecute shows the helper dialog. doInBackground stores the web-service reply in the
 * response field. onPostExecute dismisses the dialog, parses the JSON array under the result key,
 * keeps items whose IsHoliday is the string "false", switches between the list and the empty text,
 * and then calls EventCalenderFragment.filterByMonthYear. A missing reply or result key shows the
 * network error dialog, while a JSON or other failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalendarEventsRefreshTask extends AsyncTask {

    /**
     * Set on the worker thread by requestEvents and read by onPostExecute; it stays null when the
     * call throws, and onPostExecute treats that as a network failure.
     */
    j response;
    /**
     * The fragment whose ids, dialog, views and static event lists this task reads and rewrites.
     */
    final EventCalenderFragment fragment;

    public CalendarEventsRefreshTask(EventCalenderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null, because the reply travels through the response field instead.
     * Integer.parseInt throws NumberFormatException for a null or non-numeric id, and the catch
     * turns that, like any request failure, into a null response.
     */
    private String requestEvents() {

        try {
            response = WebServiceClient.getClassEventsListBySection(fragment.context,Integer.parseInt(fragment.enrollmentId),Integer.parseInt(fragment.organizationId),
                                                                    Integer.parseInt(fragment.branchId),Integer.parseInt(fragment.classId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // Runs on a background thread, so no views are touched here.
        return requestEvents();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The dialog is dismissed first so it closes on every path below, including the ones that
        // finish the activity.
        if (fragment.helper != null && fragment.helper.isShowing()) {
            fragment.helper.dismiss();
        }
        try {
            if (response != null) {
                fragment.pullToRefreshList.j();
                // A reply that lacks this key is treated as a network error rather than as an
                // empty list.
                if (response.b("get_GetClassEventsListBySectionResult") != null) {
                    String result = response.b("get_GetClassEventsListBySectionResult").toString();
                    try {

                        JSONArray jsonarray = new JSONArray(result);
                        // An empty array leaves both static lists untouched and only swaps the
                        // list for the empty text.
                        if (jsonarray.length() > 0) {
                            EventCalenderFragment.visibleEvents = null;
                            EventCalenderFragment.visibleEvents = new ArrayList<CalendarEvent>();
                            if (EventCalenderFragment.allEvents != null) {
                                for (int i = 0; i < EventCalenderFragment.allEvents.size(); i++) {
                                    CalendarEvent event = new CalendarEvent();
                                    event.date = EventCalenderFragment.allEvents.get(i).date;
                                    event.holidayStatus = EventCalenderFragment.allEvents.get(i).holidayStatus;
                                    event.numUploads = EventCalenderFragment.allEvents.get(i).numUploads;
                                    event.eventId = EventCalenderFragment.allEvents.get(i).eventId;
                                    event.description = EventCalenderFragment.allEvents.get(i).description;
                                    event.title = EventCalenderFragment.allEvents.get(i).title;
                                    event.fileName = EventCalenderFragment.allEvents.get(i).fileName;
                                    event.filePath = EventCalenderFragment.allEvents.get(i).filePath;
                                    EventCalenderFragment.visibleEvents.add(event);
                                }
                            }
                            if (fragment.loading) {
                                fragment.dataTask.clearMessages();
                            }

                            // visibleEvents is emptied here, so after the loop it holds only
                            // events built from this reply.
                            EventCalenderFragment.visibleEvents.clear();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                // Every raw item, holiday or not, is appended to jsonItems, which
                                // is not cleared in this task, so it grows across refreshes.
                                fragment.jsonItems.add(jsonObject);

                                // getString throws JSONException when a key is absent, so one item
                                // missing any of these eight keys sends the whole parse to the
                                // toast-and-finish branch.
                                String title = jsonObject.getString("Title");
                                String desc = jsonObject.getString("Description");
                                String eventId = jsonObject.getString("ID");
                                String visible = jsonObject.getString("Uploads");
                                String isHoliday = jsonObject.getString("IsHoliday");
                                String datetTime = jsonObject.getString("datet");
                                String fileName = jsonObject.getString("FileName");
                                String filePath = jsonObject.getString("FilePath");

                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                                Calendar calandar = Calendar.getInstance();
                                SimpleDateFormat month_date = new SimpleDateFormat("MMM yyyy", Locale.US);
                                String month_name = month_date.format(calandar.getTime());

                                Date d = null;
                                try {
                                    d = month_date.parse(month_name);
                                    d.getMonth();
                                    d.getYear();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dateFormat.parse(datetTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // only working days go into the list
                                if ("true".equals(isHoliday)) {
                                    // academicYearId is overwritten per item, so after the loop it
                                    // holds the status of the last item whose IsHoliday was "true"
                                    // or "false". Any other value leaves it alone, and that item
                                    // is dropped.
                                    fragment.academicYearId = "Holiday";
                                } else if ("false".equals(isHoliday)) {
                                    fragment.academicYearId = "WorkingDay";
                                    CalendarEvent event = new CalendarEvent();
                                    // The date is kept as the raw datet string; no parsed Date is
                                    // stored on the event.
                                    event.date = datetTime;
                                    event.holidayStatus = fragment.academicYearId;
                                    event.numUploads = visible;
                                    event.eventId = eventId;
                                    event.description = desc;
                                    event.title = title;
                                    event.fileName = fileName;
                                    event.filePath = filePath;

                                    EventCalenderFragment.visibleEvents.add(event);
                                }
                            }

                            // allEvents is pointed at the same list object, not a copy. The next
                            // run assigns a new list to visibleEvents, so allEvents then keeps
                            // this run's events. If every item was a holiday, allEvents keeps its
                            // previous list.
                            if (EventCalenderFragment.visibleEvents.size() > 0) {
                                EventCalenderFragment.allEvents = EventCalenderFragment.visibleEvents;
                            }
                            if (EventCalenderFragment.visibleEvents != null && EventCalenderFragment.visibleEvents.size() > 0) {
                                fragment.listView.setSelection((EventCalenderFragment.visibleEvents.size() - jsonarray.length()));
                                fragment.emptyText.setVisibility(View.GONE);
                                fragment.pullToRefreshList.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyText.setVisibility(View.VISIBLE);
                                fragment.pullToRefreshList.setVisibility(View.GONE);
                            }
                            // Runs once the list state is set, whether or not any working day was
                            // found.
                            EventCalenderFragment.filterByMonthYear(fragment);
                        } else {
                            fragment.pullToRefreshList.setVisibility(View.GONE);
                            fragment.emptyText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();

                    }
                } else {
                    // The key was missing, so the reply is reported as a network error and the
                    // lists stay as they were.
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                fragment.pullToRefreshList.j();
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            // Any other exception, such as one from the view calls above, ends the screen the same
            // way as malformed JSON.
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog stays up for the whole
        // request.
        fragment.helper.show();
    }
}

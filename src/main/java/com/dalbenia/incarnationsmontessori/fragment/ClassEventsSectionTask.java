/*
 * Sends the same class-events request as CalendarEventsRefreshTask but turns every item of the
 * reply into a CalendarEvent, holidays included, and installs a fresh EventListAdapter over them.
 * onPostExecute dismisses the dialog shown in onPreExecute. The reply then flows from the response
 * field through JSON parsing into EventCalenderFragment.visibleEvents, and its contents are copied
 * into allEvents. A null reply or a missing result key shows the network error dialog, and a JSON
 * or other failure shows a toast and finishes the activity. An empty array leaves the lists and
 * their views as they were, and no month filter runs afterwards.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.EventListAdapter;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClassEventsSectionTask extends AsyncTask {

    /**
     * Filled on the worker thread; it stays null after any failure in requestEvents.
     */
    j response;
    final EventCalenderFragment fragment;

    public ClassEventsSectionTask(EventCalenderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null. A non-numeric id or any request error leaves response null, so
     * onPostExecute shows the network error dialog.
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
        return requestEvents();
    }

    @Override
    protected void onPostExecute(Object o) {
        if (fragment.helper != null && fragment.helper.isShowing()) {
            fragment.helper.dismiss();
        }
        try {
            if (response != null) {
                // This runs whenever any response arrived, before its result key is checked; a
                // null response ends the refresh in its own branch below.
                fragment.pullToRefreshList.j();
                // Without this key, the reply counts as a network error.
                if (response.b("get_GetClassEventsListBySectionResult") != null) {
                    String result = response.b("get_GetClassEventsListBySectionResult").toString();
                    try {

                        JSONArray jsonarray = new JSONArray(result);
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

                            // Cleared before the loop, so it holds exactly one event per JSON item
                            // when the loop ends.
                            EventCalenderFragment.visibleEvents.clear();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);

                                // jsonItems is only appended to here, so raw items from earlier
                                // runs stay in it.
                                fragment.jsonItems.add(jsonObject);

                                // A missing key makes getString throw JSONException, which the
                                // catch below turns into a toast and finishing the activity.
                                String title = jsonObject.getString("Title");
                                String desc = jsonObject.getString("Description");
                                String eventId = jsonObject.getString("ID");
                                String visible = jsonObject.getString("Uploads");
                                String isHoliday = jsonObject.getString("IsHoliday");
                                String datetTime = jsonObject.getString("datet");
                                String fileName = jsonObject.getString("FileName");
                                String filePath = jsonObject.getString("FilePath");

                                // An IsHoliday value other than "true" or "false" keeps the last
                                // status set, from an earlier item or an earlier run. For example,
                                // items with "true" and then "yes" both get "Holiday".
                                if ("true".equals(isHoliday)) {
                                    fragment.academicYearId = "Holiday";
                                } else if ("false".equals(isHoliday)) {
                                    fragment.academicYearId = "WorkingDay";
                                }
                                CalendarEvent event = new CalendarEvent();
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
                            if (EventCalenderFragment.visibleEvents.size() > 0) {
                                // allEvents keeps its own list object and has its contents
                                // replaced, so it stops sharing a list with visibleEvents. It must
                                // already be non-null here; a null list lands in the outer catch,
                                // which shows the toast and finishes the activity.
                                EventCalenderFragment.allEvents.clear();
                                EventCalenderFragment.allEvents.addAll(EventCalenderFragment.visibleEvents);
                                // A new adapter over visibleEvents is installed on each non-empty
                                // reply, so the list shows exactly this reply's events.
                                fragment.adapter = new EventListAdapter(fragment.context,EventCalenderFragment.visibleEvents);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                            if (EventCalenderFragment.visibleEvents != null && EventCalenderFragment.visibleEvents.size() > 0) {
                                // Each JSON item added one event, so this difference is 0 and the
                                // first row is selected; for example, 5 items give 5 - 5 = 0.
                                fragment.listView.setSelection((EventCalenderFragment.visibleEvents.size() - jsonarray.length()));
                                fragment.emptyText.setVisibility(View.GONE);
                                fragment.pullToRefreshList.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyText.setVisibility(View.VISIBLE);
                                fragment.pullToRefreshList.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                fragment.pullToRefreshList.j();
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            // Any other exception, including one from the adapter or view calls above, ends the
            // screen the same way as a JSON error.
            fragment.activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog covers the whole request.
        fragment.helper.show();
    }
}

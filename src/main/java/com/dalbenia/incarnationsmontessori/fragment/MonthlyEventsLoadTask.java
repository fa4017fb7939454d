/*
 * Loads the student's monthly events for the selected event type and shows them highest id first.
 * onPreExecute shows loadingDialog. doInBackground sends studentEnrollmentId, lastUpdateTime and
 * the static defaultTabIndex and noSelection filters set by EventTypeSelectListener, and stores
 * the reply in response. onPostExecute dismisses the dialog, parses the JSON array into
 * EventModelClass items, sorts them with MonthlyEventIdComparator and installs a
 * ListEventsAdapter. Empty results show alertText, a missing reply or result key shows the network
 * error dialog, and a JSON or other failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.ListEventsAdapter;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonthlyEventsLoadTask extends AsyncTask {

    j response;
    final EventsFragment fragment;

    public MonthlyEventsLoadTask(EventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null. A non-numeric studentEnrollmentId or a failed request leaves response
     * null.
     */
    private String requestMonthlyEvents() {
        try {
            response = WebServiceClient.getMonthlyEventsList(fragment.context,Integer.parseInt(fragment.studentEnrollmentId),
                                                             0L,fragment.lastUpdateTime,EventsFragment.defaultTabIndex,EventsFragment.noSelection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return requestMonthlyEvents();
    }

    @Override
    protected void onPostExecute(Object o) {
        // Dismissing first closes the dialog on every path below.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (response != null) {
            try {
                if (response.b("get_MonthlyEventsListResult") != null) {
                    String result = response.b("get_MonthlyEventsListResult").toString();
                    try {

                        /* Update the local data */
                        JSONArray jsonarray = new JSONArray(result);
                        // filteredEvents is replaced before the length check, so an empty array
                        // leaves it empty and the check further down shows alertText.
                        fragment.filteredEvents = null;
                        fragment.filteredEvents = new ArrayList<EventModelClass>();
                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);

                                // Each field defaults to an empty string when its key is absent,
                                // so unlike the calendar tasks, a sparse item does not abort the
                                // parse.
                                String classNames = "";
                                String eventId = "";
                                String eventName = "";
                                String createdDate = "";
                                String filePath = "";

                                if (jsonObject.has("ClassNames")) {
                                    classNames = jsonObject.getString("ClassNames");
                                }
                                if (jsonObject.has("MonthlyEventID")) {
                                    eventId = jsonObject.getString("MonthlyEventID");
                                }
                                if (jsonObject.has("EventName")) {
                                    eventName = jsonObject.getString("EventName");
                                }
                                if (jsonObject.has("CreatedDate")) {
                                    createdDate = jsonObject.getString("CreatedDate");
                                }
                                if (jsonObject.has("FilePath")) {
                                    if (jsonObject.getString("FilePath") != null) {
                                        filePath = jsonObject.getString("FilePath");
                                    }
                                }
                                EventModelClass model = new EventModelClass();
                                model.eventId = eventId;
                                model.eventName = eventName;
                                model.classNames = classNames;
                                model.createdDate = createdDate;
                                model.filePath = filePath;

                                fragment.filteredEvents.add(model);
                            }

                            if (fragment.filteredEvents.size() > 0) {
                                // allEvents now refers to the same list as filteredEvents, so the
                                // sort below reorders both.
                                fragment.allEvents = fragment.filteredEvents;
                                // An item without MonthlyEventID has eventId "", and parseInt then
                                // throws NumberFormatException. The inner catch only takes
                                // JSONException, so the outer catch shows the toast and finishes
                                // the activity.
                                Collections.sort(fragment.filteredEvents,new MonthlyEventIdComparator(this));
                                // A new adapter is built on each non-empty load, so the list shows
                                // only this reply's events.
                                fragment.adapter = new ListEventsAdapter(fragment.context,fragment.filteredEvents);
                                fragment.adapter.notifyDataSetChanged();
                                fragment.eventsListView.setAdapter(fragment.adapter);
                                fragment.alertText.setVisibility(View.GONE);
                                fragment.eventsListView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.alertText.setVisibility(View.VISIBLE);
                                fragment.eventsListView.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both outcomes: a non-empty list scrolls to its first row, and
                        // an empty one hides the list behind alertText.
                        if (fragment.filteredEvents != null && fragment.filteredEvents.size() > 0) {
                            fragment.eventsListView.setSelection(0);
                            fragment.alertText.setVisibility(View.GONE);
                            fragment.eventsListView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.alertText.setVisibility(View.VISIBLE);
                            fragment.eventsListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Covers exceptions other than JSONException, such as NumberFormatException from
                // the sort, with the same toast and finish.
                fragment.activity.finish();
            }
        } else {
            // No reply arrived, so the list keeps its current adapter and visibility.
            AppUtils2.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}

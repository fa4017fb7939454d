/*
 * Downloads the calendar's events in the background and rebuilds EventCalendarFragment's shared
 * event lists. doInBackground parses three ids and calls the web service. onPostExecute, on the UI
 * thread, hides the helper dialog and parses the result's JSON array into CalendarEvent objects.
 * It copies them into the unfiltered list and runs the month-year filter. An empty result shows
 * the empty-state text, a null reply or missing key shows the network error dialog, and malformed
 * JSON closes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventsListTask extends AsyncTask<Void, Void, Void> {

	final EventCalendarFragment fragment;
	/**
	 * Stays null when an id fails to parse or the call throws; onPostExecute treats that as a
	 * network error.
	 */
	org.c.a.j response;

	public EventsListTask(final EventCalendarFragment fragment) {
		this.fragment = fragment;
	}

	private String fetchEvents() {

		try {
			// The organization, enrollment and academic-year ids are all strings on the fragment;
			// any non-numeric one skips the call.
			int organizationId = Integer.parseInt(fragment.organizationId);
			int enrollmentId = Integer.parseInt(fragment.enrollmentId);
			int academicYearId = Integer.parseInt(fragment.academicYearId);
			response = SchoolWebService.getEventsList(fragment.context,
					organizationId, enrollmentId, academicYearId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		fetchEvents();
		return null;
	}

	@Override
	protected void onPreExecute() {
		// helper is not null-checked here, so it must exist before the task is executed.
		fragment.helper.show();
	}

	@Override
	protected void onPostExecute(Void result) {

		if (fragment.helper != null && fragment.helper.isShowing()) {
			fragment.helper.dismiss();
		}

		try {
			if (response != null) {

				// Ends the pull-to-refresh animation when a response arrives, before it is
				// parsed; a null response ends it in its own branch below.
				fragment.pullToRefreshList.j();

				if (response.b("Get_EventsListResult") != null) {

					String responseString = response
							.b("Get_EventsListResult").toString();

					// parsing JSON array
					try {
						JSONArray eventsArray = new JSONArray(responseString);

						// populating events in event list
						EventCalendarFragment.visibleEvents.clear();
						// visibleEvents was cleared just above, so an empty result empties it too,
						// while allEvents keeps the previous events.
						if (eventsArray.length() > 0) {

							for (int i = 0; i < eventsArray.length(); i++) {
								JSONObject eventObject = eventsArray
										.getJSONObject(i);

								String eventId = "";
								String date = "";
								String attachmentName = "";
								String holiday = "";
								String attachmentPath = "";
								String eventTitle = "";
								String eventType = "";
								String fileName = "";


								// getString throws JSONException if any of these keys is missing,
								// and that closes the activity; only Location is optional.
								eventTitle = eventObject.getString("Title");
								eventId = eventObject.getString("MessageID");
								fileName = eventObject.getString("FileName");
								holiday = eventObject.getString("IsHoliday");
								date = eventObject.getString("FromDate");
								String description = eventObject
										.getString("Description");
								attachmentPath = eventObject
										.getString("FilePath");
								attachmentName = eventObject
										.getString("FileName");
								eventType = eventObject
										.getString("EventTypeName");

								String holidayStatus = "";
								// The flag is compared as text; any value other than true or false
								// leaves the status empty.
								if ("true".equals(holiday)) {
									holidayStatus = "Holiday";
								} else if ("false".equals(holiday)) {
									holidayStatus = "WorkingDay";
								}

								
								CalendarEvent event = new CalendarEvent();
								event.date = date;
								event.holidayStatus = holidayStatus;
								event.eventId = eventId;
								event.description = description;
								// optString yields an empty string instead of throwing when
								// Location is absent.
								event.location = eventObject.optString("Location");
								event.title = eventTitle;
								event.fileName = fileName;
								event.filePath = attachmentPath;
								event.eventType = eventType;
								event.attachmentName = attachmentName;

								EventCalendarFragment.visibleEvents.add(event);
							}
							// saving unfiltered event list for filtering data
							EventCalendarFragment.allEvents.clear();
							EventCalendarFragment.allEvents.addAll(EventCalendarFragment.visibleEvents);

							 if (EventCalendarFragment.visibleEvents != null
							 && EventCalendarFragment.visibleEvents.size() >
							 0) {
							 // visibleEvents was just rebuilt from the array, so for 5 events the
							 // position is 5 - 5 = 0 and the list scrolls to the top.
							 fragment.listView
							 .setSelection(EventCalendarFragment.visibleEvents
							 .size()
							 - eventsArray.length());
							 fragment.emptyText.setVisibility(View.GONE);
							 fragment.pullToRefreshList
							 .setVisibility(View.VISIBLE);
							 } else {
							 fragment.emptyText.setVisibility(View.VISIBLE);
							 fragment.pullToRefreshList.setVisibility(View.GONE);
							 }
							// Applies the current month-year selection to the freshly loaded
							// events after the visibility switch.
							EventCalendarFragment
									.filterByMonthYear(fragment);
						} else {
							// An empty array hides the list and shows the empty text without
							// refiltering.
							fragment.pullToRefreshList.setVisibility(View.GONE);
							fragment.emptyText.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(fragment.context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						// After the toast, the hosting activity is closed, so the user leaves the
						// screen.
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
			// Catches anything else, such as a missing view, and also closes the activity.
			e.printStackTrace();
			Toast.makeText(fragment.context,
					"Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			fragment.activity.finish();
		}
	}

}

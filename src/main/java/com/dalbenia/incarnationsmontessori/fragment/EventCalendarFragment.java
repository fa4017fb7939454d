/*
 * Shows a school calendar list for one month and year, picked with two spinners, and narrows it
 * further with the action-bar search. onActivityCreated reads the student's ids and academic year
 * from shared preferences, fills both spinners, gives each a listener object that receives this
 * fragment, and starts EventsListTask when a network is connected. Events are kept in two static
 * lists shared by every instance: allEvents holds everything, and filterByMonthYear and
 * onQueryTextChange rebuild visibleEvents from it in place. updateEventList then binds
 * visibleEvents to a fresh adapter, or shows the empty-text view when nothing matches.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.EventListAdapter;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EventCalendarFragment extends Fragment implements
		SearchView.OnQueryTextListener {
	LoadingDialog helper;
	private Typeface typeface;
	SharedPreferences prefs;
	Context context;
	SharedPreferences.Editor editor;
	Activity activity;
	private String[] academicYearParts;
	/**
	 * The id fields start as "0", and onActivityCreated passes each current value as the
	 * preference fallback, so a key missing from preferences leaves "0" in place.
	 */
	String enrollmentId = "0";
	String organizationId = "0";
	String branchId = "0";
	String classId = "0";
	String academicYearId = "0";
	String academicYear = "";
	String branchSectionId = "0";
	String selectedMonth;
	String selectedYear;
	String selectedMonthYear;
	TextView emptyText;
	SearchView searchView;
	EditText searchText;
	ListView listView;
	private ConnectivityManager connectivityManager;
	/**
	 * The stored adapter belongs to the calling thread; updateEventList sets it and reads it back
	 * within one call, so the get returns the adapter just created on that same thread.
	 */
	final ThreadLocal<EventListAdapter> adapterHolder = new ThreadLocal<EventListAdapter>();
	PullToRefreshListView pullToRefreshList;
	SchoolDatabaseHelper dataTask = null;
	private boolean loading = false;
	public static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.fragment.EventCalendarFragment";
	private ArrayList<JSONObject> jsonItems = new ArrayList<JSONObject>();
	/**
	 * Both lists are static, so they are shared by all instances and outlive a recreated fragment;
	 * the filters clear and refill visibleEvents rather than replacing it, so it stays the same
	 * list object that each adapter is given.
	 */
	public static ArrayList<CalendarEvent> visibleEvents = new ArrayList<CalendarEvent>();
	public static ArrayList<CalendarEvent> allEvents = new ArrayList<CalendarEvent>();

	/**
	 * Chooses between the list and the empty message by the size of visibleEvents; every call
	 * builds a new adapter that wraps the shared list itself.
	 */
	final void updateEventList() {
		if (visibleEvents.size() > 0) {
			pullToRefreshList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);

			adapterHolder.set(new EventListAdapter(context, visibleEvents));
			adapterHolder.get().notifyDataSetChanged();
			listView.setAdapter(adapterHolder.get());

		} else {
			pullToRefreshList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows only the events of the selected month and year, or all events
	 * when none is selected.
	 */
	static void filterByMonthYear(EventCalendarFragment fragment) {
		if (fragment.selectedMonthYear.length() > 0) {
			final ArrayList<CalendarEvent> newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);
				String date = item.date;

				// Matching uses only the text after the first space of the date, compared ignoring
				// case: for "12 Mar 2024" this is "Mar 2024". A date with no space makes indexOf
				// return -1, so the whole date is compared.
				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				if (fragment.selectedMonthYear.equalsIgnoreCase(monthOfEvent)) {
					newItems.add(item);
				}
			}
			// Matches are collected in a separate list first, because visibleEvents is cleared
			// before the copy and may be the list being read elsewhere.
			visibleEvents.clear();
			visibleEvents.addAll(newItems);
		} else {
			visibleEvents.clear();
			visibleEvents.addAll(allEvents);
		}
		fragment.updateEventList();
	}

	/**
	 * Query listener: filters again from allEvents on every change, so a shorter query shows the
	 * events that a longer one had hidden.
	 */
	@Override
	public final boolean onQueryTextSubmit(final String query) {
		// Returning false leaves submission to the SearchView's default handling; all filtering
		// happens as the text changes.
		return false;
	}

	@Override
	public final boolean onQueryTextChange(final String newQuery) {

		// Example: with selectedMonthYear "Mar 2024" and query "sports", an event dated "5 Mar
		// 2024" and titled "Sports Day" is kept, because both sides are lowercased before
		// contains. The same title in April is dropped by the month check.
		if (newQuery.length() > 0) {
			final ArrayList<CalendarEvent> newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);
				String date = item.date;
				String title = item.title;
				String description = item.description;
				String location = item.location;

				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				// Only the selected month's events are searched, as the list shows them; every
				// field must be non-null or toLowerCase throws.
				if (!this.selectedMonthYear.equalsIgnoreCase(monthOfEvent)) {
					continue;
				}
				if (date.toLowerCase().contains(newQuery.toLowerCase())
						|| title.toLowerCase().contains(newQuery.toLowerCase())
						|| description.toLowerCase().contains(
								newQuery.toLowerCase())
						|| (location.toLowerCase().contains(
								newQuery.toLowerCase()) && this.selectedMonthYear
								.equalsIgnoreCase(monthOfEvent))) {
					newItems.add(item);
				}
			}
			visibleEvents.clear();
			visibleEvents.addAll(newItems);

		} else {
			// An empty query still keeps the month filter, unlike filterByMonthYear, which shows
			// every event when the selection is empty.
			final ArrayList<CalendarEvent> newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);
				String date = item.date;

				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				if (this.selectedMonthYear.equalsIgnoreCase((monthOfEvent))) {
					newItems.add(item);
				}
			}
			visibleEvents.clear();
			visibleEvents.addAll(newItems);
		}
		updateEventList();
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		this.activity = getActivity();
		this.context = activity.getApplicationContext();

		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = prefs.edit();

		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
		organizationId = prefs.getString("orgnizationIdKey", organizationId);
		branchId = prefs.getString("BranchIdKey", branchId);
		classId = prefs.getString("ClassidKey", classId);
		branchSectionId = prefs.getString("BranchSectionIDKey",
				branchSectionId);
		academicYear = prefs.getString("AcademicYearKey", academicYear);

		// A range such as "2023-2024" becomes the year choices "2023" and "2024"; an empty
		// academic year gives a single empty entry.
		academicYearParts = academicYear.split("-");

		helper = new LoadingDialog(activity);

		emptyText = (TextView) getView()
				.findViewById(R.id.alert_message_text);

		emptyText.setText("No Data Available");
		emptyText.setVisibility(View.GONE);
		emptyText.setTypeface(typeface);

		pullToRefreshList = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		pullToRefreshList.setVisibility(View.VISIBLE);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = pullToRefreshList.d;
		// Formats today's month as a US three-letter abbreviation, such as "Mar", to look up its
		// position in the month array.
		SimpleDateFormat sdf1 = new SimpleDateFormat("MMM", Locale.US);
		Date d = new Date();
		String currentMonth = sdf1.format(d);

		// Month and year are joined with one space so the result matches the part of each event
		// date after its first space.
		selectedMonthYear = this.selectedMonth + " " + this.selectedYear;

		Spinner spinner = (Spinner) getView().findViewById(
				R.id.static_spinner);

		ArrayAdapter<CharSequence> adapter12 = ArrayAdapter
				.createFromResource(activity, R.array.brew_array1,
						android.R.layout.simple_spinner_item);

		adapter12
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter12);
		List<String> listValue = Arrays.asList(getResources().getStringArray(
				R.array.brew_array1));
		spinner.setSelection(listValue.indexOf(currentMonth));
		spinner.setOnItemSelectedListener(new EventCalendarMonthSelectListener(
				this));

		Spinner mSpinner1 = (Spinner) getView().findViewById(
				R.id.date_spinner);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_textview, academicYearParts);
		mSpinner1.setAdapter(dataAdapter);
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0 for January and is used directly as the spinner index,
		// replacing the selection found by name just above.
		spinner.setSelection(month);
		// Selects the year entry equal to the current year; if none matches, the year spinner
		// keeps its first entry.
		for (int i = 0; i < academicYearParts.length; i++) {
			if ((String.valueOf(year)).equalsIgnoreCase(academicYearParts[i])) {
				mSpinner1.setSelection(i);
				break;
			}
		}
		mSpinner1.setOnItemSelectedListener(new EventCalendarYearSelectListener(
				this));
		// Both views are hidden before loading starts, so when offline only the toast appears,
		// with neither the list nor the empty message shown.
		emptyText.setVisibility(View.GONE);
		pullToRefreshList.setVisibility(View.GONE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Loading needs an active network that is both available and connected;
		// getActiveNetworkInfo returns null when there is no active network, which the first test
		// guards against.
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			EventsListTask loadMessages = new EventsListTask(this);
			loadMessages.execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setHasOptionsMenu(true) makes the host call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Nothing is inflated here, so action_search must already be in the menu; once the
		// listener is set, every text change in the search view reaches onQueryTextChange.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);
		searchView = (SearchView) searchItem.getActionView();
		searchText = (EditText) searchView
				.findViewById(R.id.search_src_text);
		searchText.setTextColor(AppUtils.getWhiteColorValue(context));
		searchText.setHintTextColor(AppUtils.getWhiteColorValue(context));
		getResources().getColor(R.color.white);
		AppUtils.setCursorDrawable(searchText);
		searchView.setOnQueryTextListener(this);
	}

	/**
	 * Called when creating UI of Fragment
	 * 
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_eventcalender, container,
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs one PAGE_EVENT_CALENDAR event on each resume, tagged with the stored user name, or
		// an empty string when none is saved.
		String username = context.getSharedPreferences("", Context.MODE_PRIVATE).getString(
				"usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", username);

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
				.getInstance(activity);
		mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR",
				params);

	}

	@Override
	public void onStart() {
		super.onStart();
	}
}

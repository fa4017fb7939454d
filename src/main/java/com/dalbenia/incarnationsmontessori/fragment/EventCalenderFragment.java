/*
 * Provides a second month-and-year event calendar, with its own static event lists and its own
 * loading tasks. onActivityCreated reads ids and the academic year from shared preferences, and
 * gives the month and year spinners and the pull-to-refresh list listener objects that receive
 * this fragment. It then calls loadEvents, which starts CalendarEventsRefreshTask when a network
 * is connected; refreshEvents does the same with ClassEventsSectionTask. filterByMonthYear and
 * onQueryTextChange rebuild visibleEvents from allEvents, sort it, and bind a fresh
 * EventListAdapter: the first sorts with EventDateComparator, the second with EventIdComparator.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EventCalenderFragment extends Fragment implements
		SearchView.OnQueryTextListener {
	LoadingDialog helper;
	private Typeface typeface;
	SharedPreferences prefs;
	Context context;
	SharedPreferences.Editor editor;
	private String[] academicYearParts;
	EventListAdapter adapter;
	String enrollmentId;
	String organizationId;
	String branchId;
	String classId;
	String academicYearId;
	String selectedMonth;
	String selectedYear;
	String selectedMonthYear;
	TextView emptyText;
	ListView listView;
	ConnectivityManager connectivityManager;
	public static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.fragment.EventCalenderFragment";

	PullToRefreshListView pullToRefreshList;
	SchoolDatabaseHelper dataTask = null;
	String academicYear = "";
	boolean loading = false;
	ArrayList<JSONObject> jsonItems = new ArrayList<JSONObject>();
	/**
	 * Both lists are static and shared by all instances; the filters here assign visibleEvents a
	 * new list instead of refilling it, so an adapter built earlier keeps the old list.
	 */
	public static ArrayList<CalendarEvent> visibleEvents = new ArrayList<CalendarEvent>();
	public static ArrayList<CalendarEvent> allEvents = new ArrayList<CalendarEvent>();

	Activity activity;

	/**
	 * Hides both views before the network check, so when offline only the toast shows; the task is
	 * started with an empty argument array.
	 */
	final void loadEvents() {

		{
			emptyText.setVisibility(View.GONE);
			pullToRefreshList.setVisibility(View.GONE);
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				CalendarEventsRefreshTask loadMessages = new CalendarEventsRefreshTask(
						this);
				loadMessages.execute(new String[] {});
			} else {
				Toast.makeText(context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Loads the events again when the network is available.
	 */
	static void refreshEvents(EventCalenderFragment fragment) {
		// Uses the same connectivity test as loadEvents, but starts ClassEventsSectionTask
		// instead.
		fragment.emptyText.setVisibility(View.GONE);
		fragment.pullToRefreshList.setVisibility(View.GONE);
		fragment.connectivityManager = (ConnectivityManager) fragment.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (fragment.connectivityManager.getActiveNetworkInfo() != null
				&& fragment.connectivityManager.getActiveNetworkInfo().isAvailable()
				&& fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
			ClassEventsSectionTask loadMessages = new ClassEventsSectionTask(
					fragment);
			loadMessages.execute(new String[] {});
		} else {
			Toast.makeText(fragment.context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the sorted events of the selected month and year, or all events
	 * when none is selected.
	 */
	static void filterByMonthYear(EventCalenderFragment fragment) {
		ArrayList<CalendarEvent> newItems;
		if (fragment.selectedMonthYear.length() > 0) {
			newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);
				String date = item.date;

				// Keeps an event when the text after the first space of its date equals the
				// selection, ignoring case; for example "12 Mar 2024" gives "Mar 2024".
				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				if (fragment.selectedMonthYear.equalsIgnoreCase(monthOfEvent)) {
					newItems.add(item);
				}
			}
		} else {
			// With no selection, visibleEvents becomes the allEvents list object itself, so the
			// sort below reorders allEvents too.
			newItems = allEvents;
		}
		visibleEvents = newItems;

		if (visibleEvents.size() > 0) {
			// The comparator receives this fragment, and sorting runs only when there is something
			// to show.
			Collections.sort(visibleEvents, new EventDateComparator(fragment));
			fragment.pullToRefreshList.setVisibility(View.VISIBLE);
			fragment.emptyText.setVisibility(View.GONE);

			fragment.adapter = new EventListAdapter(fragment.context,
					visibleEvents);
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.setAdapter(fragment.adapter);

		} else {
			fragment.pullToRefreshList.setVisibility(View.GONE);
			fragment.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		return false;
	}

	@Override
	public final boolean onQueryTextChange(final String newQuery) {

		if (newQuery.length() > 0) {
			final List<CalendarEvent> newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);

				String date = item.date;
				String title = item.title;

				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				// Only the date and the title are searched here, and a match must also fall in the
				// selected month: query "mar" matches any date containing "Mar", but the event is
				// kept only if its month part equals selectedMonthYear.
				if (date.toLowerCase().contains(newQuery.toLowerCase())
						|| title.toLowerCase().contains(newQuery.toLowerCase())) {
					if (selectedMonthYear.equalsIgnoreCase(monthOfEvent)) {
						newItems.add(item);
					}
				}
			}
			// newItems is created as an ArrayList, so this cast always succeeds.
			visibleEvents = (ArrayList<CalendarEvent>) newItems;

		} else {
			// An empty query brings back the selected month's events rather than every loaded
			// event.
			final List<CalendarEvent> newItems = new ArrayList<CalendarEvent>();
			for (int i = 0; i < allEvents.size(); i++) {
				CalendarEvent item = allEvents.get(i);
				String date = item.date;

				String monthOfEvent = date.substring(date.indexOf(" ") + 1);
				if (selectedMonthYear.equalsIgnoreCase((monthOfEvent))) {
					newItems.add(item);
				}
			}
			visibleEvents = (ArrayList<CalendarEvent>) newItems;
		}

		if (visibleEvents.size() > 0) {
			// Search results are sorted with EventIdComparator while month changes use
			// EventDateComparator, so the same events can appear in a different order after
			// typing.
			Collections.sort(visibleEvents, new EventIdComparator(this));
			// Unlike filterByMonthYear, this toggles only the inner list view and leaves the
			// empty-text message and the wrapper as they were.
			listView.setVisibility(View.VISIBLE);

			adapter = new EventListAdapter(context, visibleEvents);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);

		} else {
			listView.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		this.activity = getActivity();
		this.context = activity.getApplicationContext();

		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = prefs.edit();

		// Each fallback is the field's current value, which is null on a fresh instance, so a
		// missing key leaves the field null.
		enrollmentId = prefs.getString("orgnizationIdKey", enrollmentId);

		organizationId = prefs.getString("BranchIdKey", organizationId);

		classId = prefs.getString("ClassidKey", classId);

		branchId = prefs.getString("BranchSectionIDKey", branchId);

		academicYear = prefs.getString("AcademicYearKey", academicYear);

		// A range such as "2023-2024" becomes two year entries; when the key is missing,
		// academicYear stays "" and split yields a single empty entry.
		academicYearParts = academicYear.split("-");

		helper = new LoadingDialog(activity);

		emptyText = (TextView) getView().findViewById(
				R.id.alert_message_text);

		emptyText.setText("No Data Available");
		emptyText.setVisibility(View.GONE);
		emptyText.setTypeface(typeface);

		pullToRefreshList = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		pullToRefreshList.setVisibility(View.VISIBLE);
		listView = (ListView) getView().findViewById(R.id.listview_messages);

		pullToRefreshList
				.setOnRefreshListener(new EventCalenderRefreshListener(this));
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		// listView is replaced by the list held inside the pull-to-refresh widget, so the earlier
		// lookup of listview_messages is not the list used afterwards.
		listView = pullToRefreshList.d;
		// Gives today's month as a US three-letter abbreviation, such as "Mar", to look up in the
		// month array.
		SimpleDateFormat sdf1 = new SimpleDateFormat("MMM", Locale.US);
		Date d = new Date();
		String currentMonth = sdf1.format(d);

		// A single space separates month and year, matching how the filters split each event date.
		selectedMonthYear = selectedMonth + " " + selectedYear;

		Spinner spinner = (Spinner) getView().findViewById(
				R.id.static_spinner);
		ArrayAdapter<CharSequence> adapter12 = ArrayAdapter
				.createFromResource(activity, R.array.brew_array,
						android.R.layout.simple_spinner_item);

		adapter12
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter12);
		List<String> listValue = Arrays.asList(getResources().getStringArray(
				R.array.brew_array));
		spinner.setSelection(listValue.indexOf(currentMonth));
		spinner.setOnItemSelectedListener(new EventCalenderYearSelectListener(
				this));

		Spinner mSpinner1 = (Spinner) getView().findViewById(
				R.id.date_spinner);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.customlayout, academicYearParts);

		mSpinner1.setAdapter(dataAdapter);
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, and this index overrides the selection found by name
		// above.
		spinner.setSelection(month);
		// If no year entry equals the current year, the year spinner keeps index 0.
		for (int i = 0; i < academicYearParts.length; i++) {
			if ((String.valueOf(year)).equalsIgnoreCase(academicYearParts[i])) {
				mSpinner1.setSelection(i);
				break;
			}
		}
		mSpinner1.setOnItemSelectedListener(new EventCalenderMonthSelectListener(
				this));

		// Runs last, because loadEvents uses emptyText, pullToRefreshList and context, which are
		// all assigned above.
		loadEvents();

	}

	/**
	 * Called when creating UI of Fragment
	 * 
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_eventcalender, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs PAGE_EVENT_CALENDAR on each resume; context is already set because
		// onActivityCreated runs earlier in the fragment lifecycle.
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

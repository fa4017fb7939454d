/*
 * Shows the school's holidays for one month and year in a list, with a search box that narrows
 * them further. onActivityCreated reads the student's IDs and the academic year from shared
 * preferences and sets up a month spinner and a year spinner. It then starts HolidaysEventsTask
 * when a network is connected, or shows a toast otherwise. filterHolidaysByMonth and
 * onQueryTextChange read the static holidays list, keep events whose date text after its first
 * space equals selectedMonthYear, store the result in the static filteredHolidays, and call
 * showHolidays, which shows either the list or a "No Data Available" message. Both need the views
 * that onActivityCreated looks up.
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
import android.util.Log;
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
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class HolidaysCalenderFragment extends Fragment implements SearchView.OnQueryTextListener {
	public static final String className = HolidaysCalenderFragment.class.getName();
	/**
	 * Static, so the list is shared by every instance of this fragment and outlives it; both
	 * filters read it and never change it.
	 */
	public static ArrayList<CalendarEvent> holidays = new ArrayList<CalendarEvent>();
	/**
	 * Holds the latest filter result and is replaced as a whole on each filter call, not edited;
	 * showHolidays hands it to EventListAdapter.
	 */
	public static ArrayList<CalendarEvent> filteredHolidays = new ArrayList<>();
	Activity activity;
	Context context;
	/**
	 * IDs default to "0" and keep that value when the matching preference key is missing.
	 */
	String studentEnrollmentId = "0";
	String organizationId = "0", academicYearId = "0", branchId = "0",classId = "0";
	TextView alertMessageText;
	SharedPreferences prefs;

	SearchView searchView;
	String branchSectionId = "0";
	String academicYear = "";
	private String[] academicYears;
	SharedPreferences.Editor prefsEditor;
	ListView listView;
	EventListAdapter adapter;
	private Typeface typeface;
	private ConnectivityManager connectivityManager;
	LoadingDialog helper;
	PullToRefreshListView pullToRefreshList;
	String yearValue;
	String monthName;
	/**
	 * Compared, ignoring case, with the "month year" part of each event date, so it must have that
	 * same shape.
	 */
	String selectedMonthYear;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		activity = getActivity();
		context = activity.getApplicationContext();
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
		organizationId = prefs.getString("orgnizationIdKey", organizationId);
		academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
		branchId = prefs.getString("BranchIdKey", branchId);
		classId = prefs.getString("ClassidKey", classId);
		branchSectionId = prefs.getString("BranchSectionIDKey", branchSectionId);
		academicYear = prefs.getString("AcademicYearKey", academicYear);
		// A value like "A-B" gives two entries for the year spinner; with no dash there is one
		// entry, and the empty default gives one empty entry.
		academicYears = academicYear.split("-");
helper = new LoadingDialog(activity);
		alertMessageText = (TextView)getView().findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);
		alertMessageText.setTypeface(typeface);
		pullToRefreshList = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
		pullToRefreshList.setVisibility(View.VISIBLE);

		listView = (ListView) getView().findViewById(R.id.listview_messages);;
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		// Overrides the view found just above; showHolidays sets its adapter on this reference.
		listView = pullToRefreshList.d;

		// The US locale keeps the short month name independent of the device language before it is
		// looked up in the month array.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);

		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		String currentMonth = sdf.format(date);
		// Built as month, a space, then year, the same shape the filters cut out of each event
		// date.
		selectedMonthYear = monthName+" "+yearValue;
		Spinner monthSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
				R.array.brew_array1, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);


		String[] result = getResources().getStringArray(R.array.brew_array1);
		List<String> resultList = Arrays.asList(result);
		// indexOf gives -1 when the short month name is not in the array.
		int index = resultList.indexOf(currentMonth);
		monthSpinner.setSelection(index);

		monthSpinner.setOnItemSelectedListener(new MonthSpinnerListener2(HolidaysCalenderFragment.this));
		Spinner yearSpnr = (Spinner) getView().findViewById(R.id.date_spinner);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_textview, academicYears);
		yearSpnr.setAdapter(dataAdapter);

		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), so this call replaces the selection above
		// and picks the right entry only when the array lists the months from January in order.
		monthSpinner.setSelection(month);
		// Picks the academic-year entry equal to the current calendar year; with no match the
		// spinner stays on its first entry.
		for (int i = 0; i < academicYears.length; i++) {
			if (String.valueOf(year).equalsIgnoreCase(academicYears[i])) {

				yearSpnr.setSelection(i);
				break;
			}
		}
		yearSpnr.setOnItemSelectedListener(new YearSpinnerListener(HolidaysCalenderFragment.this));
		alertMessageText.setVisibility(View.GONE);
		// The list and the message both start hidden; showHolidays reveals one of them.
		pullToRefreshList.setVisibility(View.GONE);


		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info means there is no connection, which leads to the toast.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new HolidaysEventsTask(HolidaysCalenderFragment.this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Asking for an options menu makes the host call onCreateOptionsMenu on this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		return inflater.inflate(R.layout.fragment_eventcalender, container, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// No menu is inflated here, so the search item must already be in the host's menu;
		// otherwise findItem returns null and the next line throws.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		searchView = (SearchView) item.getActionView();
		// search_src_text is the text field inside the support SearchView; its text and hint are
		// turned white.
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

		searchEditText.setTextColor(AppUtils.getWhiteColorValue(context));
		searchEditText.setHintTextColor(AppUtils.getWhiteColorValue(context));
		getResources().getColor(R.color.white);

		AppUtils.setCursorDrawable(searchEditText);
		// Each keystroke then reaches onQueryTextChange.
		searchView.setOnQueryTextListener(this);


	}
	
	@Override
	public void onResume() {
		super.onResume();
		// get logged in person name
		SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String userName = pref.getString("usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", userName);
		// Logs a page view with the user name read above, or an empty string when none is stored.
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_" +
					"HOLIDAYS_CALENDAR", bundle);



	}

	@Override
	public void onStart() {
		super.onStart();

	}
	@Override
	public boolean onQueryTextSubmit(String s) {
		// Returning false leaves submit handling to the SearchView; filtering already happens as
		// the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {

		// A non-empty query keeps events whose date or description contains it, ignoring case, and
		// that also fall in the selected month; an empty query applies only the month test.
		if (s.length() > 0) {
				ArrayList<CalendarEvent> filteredValues = new ArrayList<>();
			for (int i = 0; i < holidays.size(); i++) {
				CalendarEvent event = holidays.get(i);
				String evenDate = event.date;
				String desc = event.description;
				// Cuts the date after its first space, so "day month year" becomes "month year";
				// with no space, indexOf gives -1 and the whole date is kept.
				String value = evenDate.substring(evenDate.indexOf(" ") + 1);
				if (evenDate.toLowerCase().contains(s.toLowerCase()) || desc.toLowerCase().contains(s.toLowerCase())) {
					if (selectedMonthYear.equalsIgnoreCase(value)) {
							filteredValues.add(event);
					}
				}
			}
			filteredHolidays = filteredValues;
		} else {
			ArrayList<CalendarEvent> filteredValues = new ArrayList<>();
			for (int i = 0; i < holidays.size(); i++) {
				CalendarEvent event = holidays.get(i);
				String evenDate = event.date;
				String value = evenDate.substring(evenDate.indexOf(" ") + 1);
				Log.v("NewDate", value);
				if (selectedMonthYear.equalsIgnoreCase(value)) {
					filteredValues.add(event);
				}

			}
			filteredHolidays = filteredValues;
		}
		showHolidays();

		// false lets the SearchView go on with its default handling.
		return false;
	}


	 void showHolidays() {

		// A new adapter is built on each call from the current filteredHolidays, so the list
		// always shows the latest result.
		if (filteredHolidays.size()>0) {
			pullToRefreshList.setVisibility(View.VISIBLE);
			alertMessageText.setVisibility(View.GONE);

			adapter = new EventListAdapter(context, filteredHolidays);
		 	adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);

		} else {
			// With no match, the list is hidden and the "No Data Available" text set in
			// onActivityCreated is shown instead.
			pullToRefreshList.setVisibility(View.GONE);
			alertMessageText.setVisibility(View.VISIBLE);
		}


	}

	// Shows only the holidays of the selected month and year, or all of them when none is selected
	void filterHolidaysByMonth() {
		ArrayList<CalendarEvent> monthHolidays;
		if (selectedMonthYear.length() > 0) {
			monthHolidays = new ArrayList<>();
			for (int i = 0; i < holidays.size(); i++) {
				CalendarEvent event = holidays.get(i);
				String evenDate = event.date;
				String value = evenDate.substring(evenDate.indexOf(" ") + 1);
				Log.v("NewDate", value);
				if (selectedMonthYear.equalsIgnoreCase(value)) {
					monthHolidays.add(event);
				}
			}
		} else {
			// filteredHolidays then becomes the same list object as holidays, not a copy.
			monthHolidays = holidays;
		}
		filteredHolidays = monthHolidays;
		showHolidays();
	}


}

/*
 * Keeps the fragment's year and combined key in step with the year spinner, reusing the month
 * already chosen. The search box is cleared before the events are refiltered.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The year spinner's listener: it rebuilds the month-year key and refilters
 * the events.
 */
final class EventCalendarYearSelectListener implements
		AdapterView.OnItemSelectedListener {
	final EventCalendarFragment fragment;

	EventCalendarYearSelectListener(final EventCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		// clearing search text
		if (fragment.searchText != null) {
			fragment.searchText.setText("");
		}

		// Uses the adapter item's toString as the year text.
		fragment.selectedYear = adapter.getItemAtPosition(position).toString();
		// With selectedMonth "March" and a picked item Y, the key becomes "March Y".
		fragment.selectedMonthYear = fragment.selectedMonth + " "
				+ fragment.selectedYear;
		EventCalendarFragment.filterByMonthYear(fragment);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

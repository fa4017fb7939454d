/*
 * Keeps the fragment's month, year and combined key in step with the month spinner. The search box
 * is cleared before the events are refiltered.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The month spinner's listener: it rebuilds the month-year key and refilters
 * the events.
 */
final class EventCalendarMonthSelectListener implements AdapterView.OnItemSelectedListener {
	final EventCalendarFragment fragment;

	EventCalendarMonthSelectListener(final EventCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		// clearing search text
		if (fragment.searchText != null) {
			fragment.searchText.setText("");
		}

		// Uses the adapter item's toString, so the spinner's items must print as the month names
		// the filter expects.
		fragment.selectedMonth = adapter.getItemAtPosition(position).toString();
		// The key is month, a space, then year: an item "March" with year Y gives "March Y", which
		// filterByMonthYear then reads.
		fragment.selectedMonthYear = fragment.selectedMonth + " "
				+ fragment.selectedYear;
		EventCalendarFragment.filterByMonthYear(fragment);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

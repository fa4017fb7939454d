package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Despite the name, this spinner supplies the year; it rebuilds the month-year key and refilters
 * the events.
 */
final class EventCalendarMonthSelectListener implements
		AdapterView.OnItemSelectedListener {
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

		fragment.selectedYear = adapter.getItemAtPosition(position).toString();
		// Pairs the new year with the last chosen month in the "month year" format the filter
		// expects.
		fragment.selectedMonthYear = fragment.selectedMonth + " "
				+ fragment.selectedYear;
		EventCalendarFragment.filterByMonthYear(fragment);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

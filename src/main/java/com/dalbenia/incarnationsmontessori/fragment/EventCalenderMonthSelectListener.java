/*
 * Reacts to a pick on its spinner by storing the item's text in the fragment's selectedYear. It
 * rebuilds the month-year key from selectedMonth and selectedYear, then refilters through
 * EventCalenderFragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EventCalenderMonthSelectListener implements AdapterView.OnItemSelectedListener {
	final EventCalenderFragment fragment;

	EventCalenderMonthSelectListener(final EventCalenderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		fragment.selectedYear = adapter.getItemAtPosition(position).toString();
		fragment.selectedMonthYear = fragment.selectedMonth + " "
				+ fragment.selectedYear;
		// Unlike the EventCalendar listeners, this one clears no search text before filtering.
		EventCalenderFragment.filterByMonthYear(fragment);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

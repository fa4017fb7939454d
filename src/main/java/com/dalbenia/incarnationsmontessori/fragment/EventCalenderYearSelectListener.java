/*
 * Reacts to a pick on its spinner by storing the item's text in the fragment's selectedMonth. It
 * rebuilds the month-year key from selectedMonth and selectedYear, then refilters through
 * EventCalenderFragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EventCalenderYearSelectListener implements AdapterView.OnItemSelectedListener {
	final EventCalenderFragment fragment;

	EventCalenderYearSelectListener(final EventCalenderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		fragment.selectedMonth = adapter.getItemAtPosition(position).toString();
		fragment.selectedMonthYear = fragment.selectedMonth + " "
				+ fragment.selectedYear;
		// No search text is cleared before filtering.
		EventCalenderFragment.filterByMonthYear(fragment);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

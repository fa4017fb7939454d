/*
 * Handles the event list's refresh callbacks for EventCalenderFragment. The overload that takes
 * the refresh view stamps a label with the current date and time, then reloads the events. The
 * no-argument overload delegates to refreshEvents.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

final class EventCalenderRefreshListener implements
		n<ListView> {
	final EventCalenderFragment fragment;

	EventCalenderRefreshListener(final EventCalenderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final PullToRefreshBase<ListView> refreshView) {

		// Abbreviated date and time from the current clock, formatted for the device locale.
		String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.g().setLastUpdatedLabel(label);

		// refreshing events
		fragment.loadEvents();

	}

	@Override
	public void a() {
		EventCalenderFragment.refreshEvents(fragment);
	}
}

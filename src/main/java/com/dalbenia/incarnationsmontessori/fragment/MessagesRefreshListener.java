/*
 * Handles refresh requests for the messages list. Both callbacks first clear and collapse the
 * search view. The first then calls refreshMessages. The pull-down one sets the current time as
 * the last-updated label, resets maxMessageId and calls fetchMessages.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MessagesRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {

	final MessagesFragment	fragment;

	MessagesRefreshListener(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {

		fragment.searchView.setQuery("", false);
		fragment.searchView.clearFocus();
		fragment.searchView.setIconified(true);

		fragment.refreshMessages();

	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {

		// Do Refresh : Pull to refresh
		final String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.g().setLastUpdatedLabel(label);

		fragment.searchView.setQuery("", false);
		fragment.searchView.clearFocus();
		fragment.searchView.setIconified(true);

		// A maxMessageId of 0 is the value MessagesSyncTask treats as a full fetch that replaces
		// the cached messages.
		fragment.maxMessageId = 0;

		fragment.fetchMessages();

	}

}

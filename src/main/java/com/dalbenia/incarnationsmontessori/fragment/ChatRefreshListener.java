/*
 * Callback from the pull-to-refresh library for the chat list. When the two-argument callback
 * fires, it puts the current date and time on the refresh view as a label, then asks the chat
 * fragment to reload its messages.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
	final ParentChatFragment chatFragment;
	
	ChatRefreshListener(ParentChatFragment chatFragment) {
		this.chatFragment = chatFragment;		
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(PullToRefreshBase<ListView> refreshView) {
		// Formatted with the fragment's context at the moment this callback runs, with both date
		// and time in abbreviated form.
		String label = DateUtils.formatDateTime(chatFragment.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.g().setLastUpdatedLabel(label);
		chatFragment.loadMessages();
	}
}

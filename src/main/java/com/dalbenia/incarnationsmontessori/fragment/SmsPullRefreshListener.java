/*
 * Responds to a pull on the SMS list by stamping the pull view's last-updated label with the
 * current time. It then asks the fragment to load its messages again.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SmsPullRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
	final SMSMessagesFragment fragment;

	SmsPullRefreshListener(SMSMessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(PullToRefreshBase<ListView> refreshview) {
		String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(), 0x80011);
		refreshview.g().setLastUpdatedLabel(label);
		// Runs after the label is set, so the label records when the refresh began.
		fragment.loadMessages();
	}

	@Override
	public final void a() {
	}
}

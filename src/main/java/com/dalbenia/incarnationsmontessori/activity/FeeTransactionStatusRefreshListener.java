/*
 * Listener of type n for the pull-to-refresh list of FeeTransactionStatusActivity. The
 * one-argument a method writes the current date and time into the view's last updated label, and
 * the no-argument a does nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

/**
 * Pull-to-refresh listener that updates the last updated label
 */
final class FeeTransactionStatusRefreshListener implements n<ListView> {
	final FeeTransactionStatusActivity activity;

	FeeTransactionStatusRefreshListener(FeeTransactionStatusActivity mActivity) {

		this.activity = mActivity;
	}

	@Override
	public void a() {
		// Nothing to do here
	}

	@Override
	public void a(PullToRefreshBase<ListView> mRefreshView) {
		
		// The time and date are formatted for the device locale, with month and weekday names
		// abbreviated.
		final String label = DateUtils.formatDateTime(
				this.activity.appContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		
		mRefreshView.g().setLastUpdatedLabel(label);
	}
}

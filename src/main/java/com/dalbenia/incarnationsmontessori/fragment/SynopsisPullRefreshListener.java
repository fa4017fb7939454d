/*
 * Implements the two callbacks of n for the synopsis list. a(refreshView) passes the current date
 * and time to setLastUpdatedLabel on the object refreshView.g() returns, then calls
 * SynopsisFragment.refreshData. a() calls fetchData.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

final class SynopsisPullRefreshListener implements n<ListView> {
	private final SynopsisFragment fragment;

	SynopsisPullRefreshListener(SynopsisFragment parent) {
		fragment = parent;
	}
	
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
    	// Combining SHOW_TIME, SHOW_DATE and ABBREV_ALL yields an abbreviated date plus time in
    	// the device's locale.
    	String label = DateUtils.formatDateTime(fragment.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.g().setLastUpdatedLabel(label);
		SynopsisFragment.refreshData(fragment);
    }
    @Override
    public void a() {
        fragment.fetchData();
    }
}

/*
 * Keeps the status pager in step with the tab bar by moving to the page at the chosen tab's
 * position.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.TabLayout;

final class ConcernsTabSelectedListener implements TabLayout.OnTabSelectedListener {

	final ParentConcernRequestsActivity activity;

	ConcernsTabSelectedListener(ParentConcernRequestsActivity parentConcernRequestsActivity) {
		activity = parentConcernRequestsActivity;
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		// Tab and page positions match because ConcernRequestsTask builds both from
		// concernRequests in the same order.
		activity.viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}
}

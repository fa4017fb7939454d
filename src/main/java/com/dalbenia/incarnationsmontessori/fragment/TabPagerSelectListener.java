/*
 * Keeps the view pager in step with the tab bar: selecting a tab moves the pager to the page at
 * that tab's index, and unselect and reselect do nothing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

final class TabPagerSelectListener implements TabLayout.OnTabSelectedListener {

	final EventCalendarTabsFragment fragment;
	final ViewPager pager;

	TabPagerSelectListener(final EventCalendarTabsFragment fragment,
			final ViewPager pager) {
		this.fragment = fragment;
		this.pager = pager;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Tab index and page index must match one to one.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

}

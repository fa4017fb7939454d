package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.cl;
import android.support.design.widget.cq;
import android.support.v4.view.ViewPager;

/**
 * Tab listener that moves the pager to the page matching the selected tab.
 */
final class TabPagerSelectListener implements cl {

	final EventCalendarTabsFragment fragment;
	final ViewPager pager;

	TabPagerSelectListener(final EventCalendarTabsFragment fragment,
			final ViewPager pager) {
		this.fragment = fragment;
		this.pager = pager;
	}

	@Override
	public void a(cq tab) {
		// Assumes tab indexes and pager pages share the same order.
		pager.setCurrentItem(tab.e);
	}

}

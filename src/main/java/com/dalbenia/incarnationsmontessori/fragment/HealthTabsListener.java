/*
 * Keeps a ViewPager in step with a TabLayout: selecting a tab moves the pager to the page at the
 * same index, so tab order must match page order. Unselect and reselect events are ignored.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

final class HealthTabsListener implements TabLayout.OnTabSelectedListener {
    final HealthTabsFragment fragment;
    final ViewPager pager;

    HealthTabsListener(HealthTabsFragment fragment, ViewPager viewPager) {
        this.fragment = fragment;
        pager = viewPager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}

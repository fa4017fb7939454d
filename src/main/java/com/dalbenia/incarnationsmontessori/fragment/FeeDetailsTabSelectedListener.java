/*
 * Keeps a ViewPager in step with a TabLayout: selecting a tab sets the pager's current item to
 * that tab's position, so tab order must match page order.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Moves the pager to the page of the selected tab's position.
 */
final class FeeDetailsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ViewPager pager;
    final FeeDetailsTabsFragment tabsFragment;

    FeeDetailsTabSelectedListener(FeeDetailsTabsFragment tabsFragment, ViewPager pager) {
        this.tabsFragment = tabsFragment;
        this.pager = pager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab leaves the page where it is.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}

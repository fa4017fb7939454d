/*
 * Keeps the fee tabs' pager in step with the tab strip: a tap sets viewPager to the tab's
 * position, and unselect and reselect events change nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.TabLayout;

/**
 * Moves the fee tabs' pager to the page of the tapped tab.
 */
final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FeeDetailsTabsActivity activity;

    TabSelectedListener(FeeDetailsTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tab positions and pager pages must match one to one.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}

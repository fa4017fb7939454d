/*
 * Keeps a view pager in step with a tab layout by switching the pager to the page whose index
 * equals the selected tab's position.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v4.view.ViewPager;

final class MessagesTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {

    final MessagesTabsFragment fragment;
    final ViewPager pager;

    MessagesTabSelectedListener(MessagesTabsFragment tabsFragment, ViewPager viewPager1) {
        fragment = tabsFragment;
        pager = viewPager1;
    }

    @Override
    public final void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect need no action, because only the newly selected tab decides which page
     * is shown.
     */
    @Override
    public final void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}

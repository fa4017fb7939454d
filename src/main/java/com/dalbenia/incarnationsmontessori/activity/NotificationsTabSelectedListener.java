/*
 * Keeps NotificationsActivity's pager in step with its tabs: selecting a tab moves the pager to
 * the page at the same position, and unselect and reselect events are ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.TabLayout;

final class NotificationsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    NotificationsTabSelectedListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    final NotificationsActivity activity;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

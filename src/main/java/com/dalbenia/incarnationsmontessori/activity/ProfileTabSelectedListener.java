/*
 * Keeps the view pager in step with the tab bar by moving it to the position of each newly
 * selected tab; unselect and reselect events are ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.TabLayout;

final class ProfileTabSelectedListener implements TabLayout.OnTabSelectedListener {
   final ProfileTabsActivity activity;

   ProfileTabSelectedListener(ProfileTabsActivity activity) {
      this.activity = activity;
   }

   public final void onTabSelected(TabLayout.Tab tab) {
      this.activity.viewPager.setCurrentItem(tab.getPosition());
   }

   public final void onTabUnselected(TabLayout.Tab tab) {
   }

   public final void onTabReselected(TabLayout.Tab tab) {
   }
}

package com.dalbenia.incarnationsmontessori.activity;

final class ProfileTabSelectedListener implements android.support.design.widget.cl {
   final ProfileTabsActivity activity;

   ProfileTabSelectedListener(ProfileTabsActivity activity) {
      this.activity = activity;
   }

   public final void a(android.support.design.widget.cq tab) {
      this.activity.viewPager.setCurrentItem(tab.e);
   }
}

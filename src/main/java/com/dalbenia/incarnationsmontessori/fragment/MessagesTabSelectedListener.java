package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v4.view.ViewPager;

/**
 * Switches the pager to the page whose index matches the selected tab.
 */
final class MessagesTabSelectedListener implements android.support.design.widget.cl {

    final MessagesTabsFragment fragment;
    final ViewPager pager;

    MessagesTabSelectedListener(MessagesTabsFragment tabsFragment, ViewPager viewPager1) {
        fragment = tabsFragment;
        pager = viewPager1;
    }

    @Override
    public final void a(android.support.design.widget.cq tab) {
        pager.setCurrentItem(tab.e);
    }
}

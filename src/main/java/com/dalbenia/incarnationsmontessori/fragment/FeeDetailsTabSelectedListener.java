package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v4.view.ViewPager;

/**
 * Moves the pager to the page whose index is held in the tab's e field.
 */
final class FeeDetailsTabSelectedListener implements android.support.design.widget.cl {
    final ViewPager pager;
    final FeeDetailsTabsFragment tabsFragment;

    FeeDetailsTabSelectedListener(FeeDetailsTabsFragment tabsFragment, ViewPager pager) {
        this.tabsFragment = tabsFragment;
        this.pager = pager;
    }

    @Override
    public final void a(android.support.design.widget.cq tab) {
        pager.setCurrentItem(tab.e);
    }
}

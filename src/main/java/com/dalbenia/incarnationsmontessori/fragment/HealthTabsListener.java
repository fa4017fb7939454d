package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.cl;
import android.support.design.widget.cq;
import android.support.v4.view.ViewPager;

/**
 * Tab selection listener that moves the pager to the selected tab's position.
 */
final class HealthTabsListener implements cl {
    final HealthTabsFragment fragment;
    final ViewPager pager;

    HealthTabsListener(HealthTabsFragment fragment, ViewPager viewPager) {
        this.fragment = fragment;
        pager = viewPager;
    }

    @Override
    public final void a(cq tab) {
        // This relies on tab positions matching pager page indices one to one.
        pager.setCurrentItem(tab.e);
    }
}

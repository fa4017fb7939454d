/*
 * Moves the account fragment's view pager to the page whose index matches the tab the user picks;
 * unselect and reselect events change nothing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.TabLayout;

final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final ImpressAccountFragment fragment;

    TabSelectionListener(ImpressAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are used as page indexes, so the pager must list pages in tab order.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}

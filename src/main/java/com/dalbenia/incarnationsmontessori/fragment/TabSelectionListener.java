package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.cl;
import android.support.design.widget.cq;

/**
 * Switches the view pager to the page at the selected tab's index.
 */
final class TabSelectionListener implements cl {
    final ImpressAccountFragment fragment;

    TabSelectionListener(ImpressAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(cq tab) {
        fragment.viewPager.setCurrentItem(tab.e);
    }

}

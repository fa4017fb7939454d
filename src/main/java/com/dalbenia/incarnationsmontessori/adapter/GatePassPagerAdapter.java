package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.PendingGatePassFragment;
import com.dalbenia.incarnationsmontessori.fragment.PreApprovedGatePassFragment;
import com.dalbenia.incarnationsmontessori.fragment.PreviousGatePassesFragment;

/**
 * Adapter class to load gate pass fragment list for the view pager data setup
 */
public final class GatePassPagerAdapter extends FragmentStatePagerAdapter {
    int count;

    /**
     * Constructor method
     *
     * @param fm fragment manager
     * @param count number of pages
     */
    public GatePassPagerAdapter(FragmentManager fm, int count) {
        super(fm);

        // The count is not checked against the three page types, so a count above 3 repeats the
        // previous-passes page.
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Fragment fragment = null;

        // Page order is fixed: 0 pre-approved, 1 pending, and every other position, including any
        // past 2, previous passes.
        if (position == 0) {
            fragment = new PreApprovedGatePassFragment();
        } else if (position == 1) {
            fragment = new PendingGatePassFragment();
        } else {
            fragment = new PreviousGatePassesFragment();
        }

        return fragment;
    }
}

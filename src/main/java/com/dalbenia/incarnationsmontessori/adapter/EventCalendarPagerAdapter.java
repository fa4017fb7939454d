/*
 * Pager adapter whose page count is given by the caller. Index 0 builds an EventCalendarFragment
 * and every other index builds a HolidaysCalenderFragment. getItem creates a fresh fragment on
 * each call, which FragmentStatePagerAdapter asks for whenever it needs a page instance.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.EventCalendarFragment;
import com.dalbenia.incarnationsmontessori.fragment.HolidaysCalenderFragment;

public final class EventCalendarPagerAdapter extends FragmentStatePagerAdapter {
    int count;

    public EventCalendarPagerAdapter(FragmentManager supportFragmentManager, int count) {
        super(supportFragmentManager);
        this.count = count;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int i) {
        // With a count of 2 the pages are events then holidays; a count of 3 would give two
        // holiday pages.
        if (i == 0) {
            return new EventCalendarFragment();

        }
        return new HolidaysCalenderFragment();
    }
}

/*
 * Pages through week days with a FragmentStatePagerAdapter. It creates a new DayFragment for a
 * WeekDay each time a page is needed and uses the day's weekDayName as the page title. A null list
 * counts as zero pages.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.DayFragment;
import com.dalbenia.incarnationsmontessori.model.WeekDay;

import java.util.ArrayList;

public final class DayPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<WeekDay> items;

    public DayPagerAdapter(FragmentManager manager,ArrayList<WeekDay> list) {
        super(manager);
        this.items = list;
    }

    @Override
    public int getCount() {
        if(items == null){
            return 0;
        }else{
            return items.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each request, because the state-saving base class may destroy
        // off-screen pages and ask for them again later.
        return new DayFragment(items.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).weekDayName;
    }
}

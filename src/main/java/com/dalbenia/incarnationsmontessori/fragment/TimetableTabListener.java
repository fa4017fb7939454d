/*
 * Keeps the pager in step with the tab row: selecting a tab moves the fragment's viewPager to the
 * same index, while unselect and reselect do nothing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.TabLayout;

final class TimetableTabListener implements TabLayout.OnTabSelectedListener
{
    final TimetableFragment fragment;

    @Override
    public final void onTabSelected (final TabLayout.Tab arg2)
    {
        fragment.viewPager.setCurrentItem (arg2.getPosition ());
    }

    @Override
    public final void onTabUnselected (final TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabReselected (final TabLayout.Tab tab)
    {
    }

    TimetableTabListener (final TimetableFragment arg1)
    {
        super ();
        fragment = arg1;
    }
}

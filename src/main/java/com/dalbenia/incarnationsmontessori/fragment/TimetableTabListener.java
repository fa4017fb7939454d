package com.dalbenia.incarnationsmontessori.fragment;

import android.support.design.widget.cl;
import android.support.design.widget.cq;

/**
 * Switches the view pager to match the selected tab, so tab positions must line up with the
 * adapter's pages.
 */
final class TimetableTabListener implements cl
{
    final TimetableFragment fragment;

    @Override
    public final void a (final cq arg2)
    {
        fragment.viewPager.setCurrentItem (arg2.e);
    }

    TimetableTabListener (final TimetableFragment arg1)
    {
        super ();
        fragment = arg1;
    }
}

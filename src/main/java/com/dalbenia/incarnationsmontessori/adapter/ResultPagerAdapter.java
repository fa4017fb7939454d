/*
 * Supplies the pages of an exam result's tabs, creating a new fragment each time the pager asks.
 * The tab titles come from the array given at construction.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.QuestionResultFragment;
import com.dalbenia.incarnationsmontessori.fragment.SubjectResultFragment;

/**
 * Pages of an objective exam's result: page 0 is the subject-wise result, page 1 the
 * question-wise result.
 */
public final class ResultPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;
    /**
     * The tab count must not exceed titles.length, because getPageTitle indexes the array directly
     * and would throw past its end.
     */
    int tabCount;

    public ResultPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int tabCount) {
        super(fragmentManager);
        this.titles = titles;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields the question-wise page, so a count above 2 repeats
        // it.
        if (position == 0) {
            return new SubjectResultFragment();
        }
        return new QuestionResultFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

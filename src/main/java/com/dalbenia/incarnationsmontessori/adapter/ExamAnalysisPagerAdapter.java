/*
 * Pager adapter for exam analysis with one page per title the caller supplies. Index 0 is the
 * month-wise analysis fragment and every other index is the month-and-subject fragment. Page
 * titles are read from the same array.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.dalbenia.incarnationsmontessori.fragment.MonthWiseExamsAnalysisFragment;

public final class ExamAnalysisPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;

    public ExamAnalysisPagerAdapter(FragmentManager supportFragmentManager, CharSequence[] charSequenceArray) {
        super(supportFragmentManager);
        this.titles = charSequenceArray;
    }

    @Override
    public final int getCount() {
        // The page count follows the array, e.g. two titles give two pages.
        return titles.length;
    }

    @Override
    public final Fragment getItem(int i) {
        if (i == 0) {
            return new MonthWiseExamsAnalysisFragment();

        }
        return new MonthSubjectWiseExamsAnalysisFragment();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Titles are matched to pages by index, so the array order must follow the fragment order
        // in getItem.
        return titles[i];
    }
}

/*
 * Supplies the fragment pages of a pager whose page count is set by the constructor's argument: a
 * PersonalFragment at index 0 and a ParentFragment at index 1. getItem has fragments only for
 * those two indexes and returns null for any other.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.ParentFragment;
import com.dalbenia.incarnationsmontessori.fragment.PersonalFragment;

public final class PersonalParentPagerAdapter extends FragmentStatePagerAdapter {
    int count;

    public PersonalParentPagerAdapter(FragmentManager fragmentmanager, int i) {
        super(fragmentmanager);
        count = i;
    }

    public final int getCount() {
        return count;
    }

    public final Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new PersonalFragment();
            case 1:
                return new ParentFragment();
        }
        return null;
    }
}

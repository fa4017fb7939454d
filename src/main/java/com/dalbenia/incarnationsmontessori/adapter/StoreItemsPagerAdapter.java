/*
 * Pages through school store item groups, building one SchoolStoreIndividualItemsFragment per
 * group, with the page count taken from the list's current size.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.SchoolStoreIndividualItemsFragment;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemGroup;

import java.util.ArrayList;

public final class StoreItemsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SchoolStoreIndividualItemGroup> items = new ArrayList<SchoolStoreIndividualItemGroup>();

    /**
     * The list is held by reference, and each page's fragment comes from the group at the same
     * index, so the list order sets the page order.
     */
    public StoreItemsPagerAdapter(FragmentManager fragmentManager, ArrayList<SchoolStoreIndividualItemGroup> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
	public final int getCount() {
        return this.items.size();
    }

    @Override
	public final Fragment getItem(int i) {
        // The fragment keeps the group in its arguments as well.
        return new SchoolStoreIndividualItemsFragment(items.get(i));
    }
}

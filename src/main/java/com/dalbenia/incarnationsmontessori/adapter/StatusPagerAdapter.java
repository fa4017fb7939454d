/*
 * Builds one StatusWiseParentConcernsFragment per ticket status and passes it that status's ID, so
 * the pager has as many pages as the list has entries. FragmentStatePagerAdapter calls getItem
 * whenever it needs a page, so fragments are created from the list on demand.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.StatusWiseParentConcernsFragment;
import com.dalbenia.incarnationsmontessori.model.ServiceTicketStatus;

import java.util.ArrayList;

public final class StatusPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<ServiceTicketStatus> items;

    public StatusPagerAdapter(FragmentManager fragmentmanager, ArrayList<ServiceTicketStatus> arraylist) {
        super(fragmentmanager);
        items = new ArrayList<>();
        items = arraylist;
    }

    public final int getCount() {
        return items.size();
    }

    public final Fragment getItem(int i) {
        return new StatusWiseParentConcernsFragment(items.get(i).statusId);
    }
}

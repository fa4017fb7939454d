/*
 * Supplies the fragments of the messages tab pager, creating a new fragment each time the pager
 * asks for a page.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.MessagesFragment;
import com.dalbenia.incarnationsmontessori.fragment.SMSMessagesFragment;

/**
 * Pager of the messages tabs: page 0 is the "SMS Messages" tab and every other index the
 * "Regular Messages" tab.
 */
public final class MessagesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count is fixed at construction; with 2, the pages are SMSMessagesFragment and
     * MessagesFragment.
     */
    int count;

    public MessagesPagerAdapter(FragmentManager supportFragmentManager, int count) {
        super(supportFragmentManager);
        this.count = count;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int i) {
        // Every index other than 0 yields a MessagesFragment, so a count above 2 repeats the
        // regular messages tab.
        if (i == 0) {
            return new SMSMessagesFragment();
        }
        return new MessagesFragment();
    }
}

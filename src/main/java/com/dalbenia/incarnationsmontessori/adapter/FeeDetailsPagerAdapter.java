/*
 * Supplies the pages of the fee screens, creating a new fragment each time the pager asks for a
 * position. The pages are fee details, due details, transaction details, then transaction status.
 * The page count comes from the caller, so a count of 2 shows only the first two pages.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.FeeDetailsFragment;
import com.dalbenia.incarnationsmontessori.fragment.FeeDueDetailsFragment;
import com.dalbenia.incarnationsmontessori.fragment.FeeTransactionDetailsFragment;
import com.dalbenia.incarnationsmontessori.fragment.FeeTransactionStatusFragment;

public final class FeeDetailsPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;

    public FeeDetailsPagerAdapter(FragmentManager fm, int pages) {
        super(fm);
        this.pageCount = pages;
    }

    public final int getCount() {
        return pageCount;
    }

    public final Fragment getItem(int position) {
        // Positions 0 to 2 map to fixed fragments; position 3 and any higher position all get
        // FeeTransactionStatusFragment.
        if (position == 0) {
            return new FeeDetailsFragment();
        } else if (position == 1) {
            return new FeeDueDetailsFragment();
        } else if (position == 2) {
            return new FeeTransactionDetailsFragment();
        } else {
            return new FeeTransactionStatusFragment();
        }
    }
}

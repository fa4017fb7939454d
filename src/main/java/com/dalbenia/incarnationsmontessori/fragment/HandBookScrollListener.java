/*
 * Scroll listener for the handbook RecyclerView that uses fragment.pastVisiblesItems as its
 * reference scroll value. Whenever the vertical argument moves far enough from that value, it
 * records the new value and calls resetItemViews on the fragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v7.widget.RecyclerView;

final class HandBookScrollListener extends RecyclerView.OnScrollListener {
    final HandBookFragment fragment;

    HandBookScrollListener(HandBookFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        int k = 0;
        int l;
        // l and k split the absolute difference by direction, and at most one of them is nonzero.
        // For example, stored 30 and j 12 give l 18 and k 0, so the sum passes the threshold and a
        // reset follows.
        if (fragment.pastVisiblesItems > j)
            l = fragment.pastVisiblesItems - j;
        else
            l = 0;
        if (j > fragment.pastVisiblesItems)
            k = j - fragment.pastVisiblesItems;
        // Only reacts once the offset differs from the stored one by more than 10
        if (k + l > 10) {
            fragment.pastVisiblesItems = j;
            fragment.resetItemViews();
        }
        super.onScrolled(recyclerview, i, j);
    }
}

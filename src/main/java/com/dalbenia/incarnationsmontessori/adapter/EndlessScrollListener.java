/*
 * Watches scrolling of the parent items list and raises the adapter's isLoading flag when the last
 * visible row comes near the end of the data. It writes its counts straight into fields of the
 * owning ParentItemsAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final LinearLayoutManager layoutManager;

    EndlessScrollListener(ParentItemsAdapter parentItemsAdapter, LinearLayoutManager linearLayoutManager) {
        owner = parentItemsAdapter;
        layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        // The field named firstVisibleItem receives the total item count here. Example: 20 items,
        // last visible position 15 and threshold 5 give 20 <= 20, so isLoading becomes true.
        owner.firstVisibleItem = layoutManager.getItemCount();
        owner.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Flags loading once the end of the list comes within the threshold
        if (!owner.isLoading && owner.firstVisibleItem <= owner.lastVisibleItem + owner.visibleThreshold) {
            owner.isLoading = true;
        }
    }

    final ParentItemsAdapter owner;
}

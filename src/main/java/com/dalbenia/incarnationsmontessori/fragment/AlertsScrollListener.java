/*
 * Watches scrolling of the alerts list and calls resetAttachmentViews when dy differs from the
 * stored fragment.pageNumber by more than 10, then stores dy as the new reference.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v7.widget.RecyclerView;

final class AlertsScrollListener extends RecyclerView.OnScrollListener {
    final AlertsFragment fragment;

    AlertsScrollListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int tempDy = (fragment.pageNumber > dy) ? fragment.pageNumber - dy : 0;
        // Absolute difference of dy and pageNumber; e.g. stored 0 and dy 15 gives 15 and a reset,
        // stored 15 and dy 20 gives 5 and nothing.
        if ((dy > fragment.pageNumber ? dy - fragment.pageNumber : tempDy) > 10) {
            fragment.pageNumber = dy;
            fragment.resetAttachmentViews();
        }

        super.onScrolled(recyclerView, dx, dy);
    }
}

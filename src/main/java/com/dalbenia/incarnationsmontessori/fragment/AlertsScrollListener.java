package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Reuses fragment.pageNumber to hold the last dy value seen by this listener.
 */
final class AlertsScrollListener extends android.support.v7.widget.eq {
    final AlertsFragment fragment;

    AlertsScrollListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int dx, int dy) {
        int tempDy = (fragment.pageNumber > dy) ? fragment.pageNumber - dy : 0;
        // Absolute difference between dy and the stored value; only a change of more than 10
        // updates it and resets the attachment views.
        if ((dy > fragment.pageNumber ? dy - fragment.pageNumber : tempDy) > 10) {
            fragment.pageNumber = dy;
            fragment.resetAttachmentViews();
        }

        super.a(recyclerView, dx, dy);
    }
}

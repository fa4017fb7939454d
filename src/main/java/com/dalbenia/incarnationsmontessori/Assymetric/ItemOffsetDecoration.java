/*
 * Adds a fixed bottom gap, in pixels, under every RecyclerView item; the gap is set at
 * construction.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;

    public ItemOffsetDecoration(final int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Only the bottom edge is set; the other sides of outRect are not touched.
        outRect.bottom = this.bottomOffset;
    }
}

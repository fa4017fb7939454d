/*
 * Keeps the grid settings in an AsymmetricViewImpl and hands the adapter what it reads: the column
 * count, the spacing, the debug flag and the cell size. Setters that change the grouping (the
 * column count, and restored state) tell an AsymmetricAdapter that is already set to regroup. The
 * spacing and debug setters only store the value, which takes effect at the next bind or regroup.
 * The settings are saved with the view state and restored together with it.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView showing an asymmetric grid: it stacks the rows built by an AsymmetricAdapter
 * vertically and holds the grid settings.
 */
public final class AsymmetricRecyclerView extends RecyclerView {
    private final AsymmetricViewImpl viewImpl = new AsymmetricViewImpl();

    public AsymmetricRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Each adapter position is one whole row, so the rows only need a vertical list, unless
        // the layout names another layout manager.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * A change regroups the items of an AsymmetricAdapter already set into rows.
     */
    public void setRequestedColumnCount(final int requestedColumnCount) {
        viewImpl.setRequestedColumnCount(requestedColumnCount);
        // Only an AsymmetricAdapter groups items into rows; with any other adapter, or none yet,
        // the count is only stored and is read when the rows are next built.
        if (getAdapter() instanceof AsymmetricAdapter) {
            ((AsymmetricAdapter<?>) getAdapter()).recalculateItemsPerRow();
        }
    }

    /**
     * Gap in pixels between neighbouring cells, across and within rows.
     */
    public void setRequestedHorizontalSpacing(final int spacing) {
        viewImpl.setRequestedHorizontalSpacing(spacing);
    }

    /**
     * When on, the adapter logs how it groups the items into rows.
     */
    public void setDebugging(final boolean debugging) {
        viewImpl.setDebugging(debugging);
    }

    int getNumColumns() {
        return viewImpl.getNumColumns();
    }

    int getRequestedHorizontalSpacing() {
        return viewImpl.getRequestedHorizontalSpacing();
    }

    boolean isDebugging() {
        return viewImpl.isDebugging();
    }

    /**
     * Cell side for the width inside the padding. While the view is being measured only its layout
     * manager knows that width; before any measure the screen width is used.
     */
    int getColumnWidth() {
        // Example: with no width from the layout manager, a view width of 0, a 1080px screen and
        // 16px padding on each side, the cells are computed from 1048px.
        int width = getLayoutManager() != null ? getLayoutManager().getWidth() : 0;
        if (width <= 0) {
            width = getWidth();
        }
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return viewImpl.getColumnWidth(width - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return viewImpl.onSaveInstanceState(super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Any other kind of state goes to RecyclerView unchanged.
        if (!(state instanceof AsymmetricViewImpl.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final AsymmetricViewImpl.SavedState savedState = (AsymmetricViewImpl.SavedState) state;
        // RecyclerView must get back the inner state it saved, not the wrapper around it.
        super.onRestoreInstanceState(savedState.getSuperState());
        viewImpl.onRestoreInstanceState(savedState);
        // The restored column count may differ from the current one, so the rows are rebuilt.
        if (getAdapter() instanceof AsymmetricAdapter) {
            ((AsymmetricAdapter<?>) getAdapter()).recalculateItemsPerRow();
        }
    }
}

/*
 * Plain holder of the grid settings used by AsymmetricRecyclerView. It clamps what it returns
 * instead of rejecting input: at least 1 column, spacing of at least 0, a cell size of at least 0.
 * getColumnWidth shares a given width among the columns once the gaps are taken out.
 * onSaveInstanceState and onRestoreInstanceState copy the three settings into and out of
 * SavedState, which writes them after the view's own state.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Grid settings of an asymmetric view (column count, spacing between cells, debug logging) and
 * the cell size they give for a given width.
 */
public final class AsymmetricViewImpl {
    /**
     * Kept as requested, even when 0 or negative, and saved that way; getNumColumns applies the
     * floor of 1.
     */
    private int requestedColumnCount = 1;
    private int requestedHorizontalSpacing;
    private boolean debugging;

    /**
     * At least one column is used, whatever was requested.
     */
    int getNumColumns() {
        return Math.max(1, requestedColumnCount);
    }

    void setRequestedColumnCount(final int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
    }

    int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    void setRequestedHorizontalSpacing(final int requestedHorizontalSpacing) {
        this.requestedHorizontalSpacing = Math.max(0, requestedHorizontalSpacing);
    }

    boolean isDebugging() {
        return debugging;
    }

    void setDebugging(final boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * Side of one square cell: the width left after the gaps between columns, shared equally.
     * For example 300px, 3 columns and 9px spacing give (300 - 18) / 3 = 94px.
     */
    int getColumnWidth(final int availableSpace) {
        final int columns = getNumColumns();
        // Integer division drops the remainder: 100px over 3 columns with no spacing gives 33px
        // and leaves 1px unused. If the gaps take more than the width, the result is 0, not
        // negative.
        return Math.max(0, (availableSpace - (columns - 1) * requestedHorizontalSpacing) / columns);
    }

    Parcelable onSaveInstanceState(final Parcelable superState) {
        final SavedState state = new SavedState(superState);
        state.requestedColumnCount = requestedColumnCount;
        state.requestedHorizontalSpacing = requestedHorizontalSpacing;
        state.debugging = debugging;
        return state;
    }

    void onRestoreInstanceState(final SavedState state) {
        requestedColumnCount = state.requestedColumnCount;
        requestedHorizontalSpacing = state.requestedHorizontalSpacing;
        debugging = state.debugging;
    }

    /**
     * View state holding the grid settings on top of the state of the view itself.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int requestedColumnCount;
        int requestedHorizontalSpacing;
        boolean debugging;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the view's own state first, then the settings in the order writeToParcel writes
         * them.
         */
        SavedState(final Parcel in) {
            super(in);
            requestedColumnCount = in.readInt();
            requestedHorizontalSpacing = in.readInt();
            debugging = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // Written as two ints, then the flag as one byte; the Parcel constructor must read
            // them in this order.
            dest.writeInt(requestedColumnCount);
            dest.writeInt(requestedHorizontalSpacing);
            dest.writeByte((byte) (debugging ? 1 : 0));
        }
    }
}

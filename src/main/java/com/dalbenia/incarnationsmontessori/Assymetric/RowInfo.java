/*
 * Describes one row built by AsymmetricAdapter.recalculateItemsPerRow and holds the stacking rule
 * that grouping and binding both use, so the two agree on where stacks begin. A row can be written
 * to a parcel and read back as its height followed by position and item pairs. toString gives a
 * short form for debug logging.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the asymmetric grid: its height in grid cells and the items placed in it, in
 * adapter order.
 */
final class RowInfo implements Parcelable {

    public static final Parcelable.Creator<RowInfo> CREATOR = new RowInfoCreator();

    /**
     * Set from the row span of the row's first item.
     */
    final int rowHeight;
    /**
     * Filled by the adapter in increasing position order.
     */
    final List<ItemPosition> items = new ArrayList<>();

    RowInfo(final int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Reads rowHeight, the item count, then position and item of each entry, as writeToParcel
     * writes them.
     */
    RowInfo(final Parcel parcel) {
        rowHeight = parcel.readInt();
        final int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            final int position = parcel.readInt();
            // Each item class needs its own CREATOR for readParcelable to rebuild it.
            final AsymmetricItem item = parcel.readParcelable(RowInfo.class.getClassLoader());
            items.add(new ItemPosition(position, item));
        }
    }

    /**
     * Items of a row are laid out in vertical stacks, left to right. An item joins the current
     * stack when it is not wider than the stack and still fits under the row height; otherwise it
     * opens a new stack. For example, in a row of height 2 two 1x1 items share one stack.
     */
    static boolean fitsInStack(final int stackWidth, final int stackHeight, final int rowHeight,
                               final int columnSpan, final int rowSpan) {
        // Example in a row of height 2: a 2-wide stack holding one 1-high item takes a 1x1 item (1
        // <= 2 and 1 + 1 <= 2), but it takes neither a further 1x1 item (2 + 1 > 2) nor a 3-wide
        // item.
        return columnSpan <= stackWidth && stackHeight + rowSpan <= rowHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(rowHeight);
        dest.writeInt(items.size());
        for (final ItemPosition itemPosition : items) {
            dest.writeInt(itemPosition.position);
            dest.writeParcelable(itemPosition.item, flags);
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("RowInfo{rowHeight=").append(rowHeight).append(", items=[");
        for (int i = 0; i < items.size(); i++) {
            final AsymmetricItem item = items.get(i).item;
            if (i > 0) {
                builder.append(", ");
            }
            // Each entry reads position:columnsxrows, e.g. 4:2x1, with the spans as the item
            // reports them, before any clamping.
            builder.append(items.get(i).position).append(':').append(item.getColumnSpan()).append('x').append(item.getRowSpan());
        }
        return builder.append("]}").toString();
    }
}

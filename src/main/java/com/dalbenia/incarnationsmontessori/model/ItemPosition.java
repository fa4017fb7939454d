/*
 * Base cell for an asymmetric grid: it reports a column span and a row span and carries an id,
 * with all three travelling through a Parcel. ItemImage extends it, calling super first in both
 * its Parcel constructor and writeToParcel, so these three ints always come before the subclass
 * fields.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenia.incarnationsmontessori.Assymetric.AsymmetricItem;

public class ItemPosition implements AsymmetricItem {
    public int columnSpan;
    public int rowSpan;
    public int id;

    /**
     * The defaults of a 1x1 span and id 0 are all that ItemImage's public constructor gets,
     * because that constructor sets none of them itself.
     */
    public ItemPosition() {
        columnSpan = 1;
        rowSpan = 1;
        id = 0;
    }

    @Override
    public final int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public final int getRowSpan() {
        return rowSpan;
    }

    public ItemPosition(Parcel in) {
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints id, then rows, then columns; with id 3, rowSpan 2 and columnSpan 1 this gives "3:
        // 2x1".
        return String.format("%s: %sx%s", id, rowSpan, columnSpan);
    }

    public static final Parcelable.Creator<ItemPosition> CREATOR = new Parcelable.Creator<ItemPosition>() {
        @Override
        public ItemPosition createFromParcel(Parcel in) {
            return new ItemPosition(in);
        }

        @Override
        public ItemPosition[] newArray(int size) {
            return new ItemPosition[size];
        }
    };
}

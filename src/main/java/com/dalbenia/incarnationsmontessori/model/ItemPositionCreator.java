/*
 * Parcelable creator that rebuilds an ItemPosition from a Parcel via its Parcel constructor and
 * allocates ItemPosition arrays by size.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemPositionCreator implements Parcelable.Creator {
    @Override
    public ItemPosition createFromParcel(Parcel source) {

        return new ItemPosition(source);
    }

    @Override
    public ItemPosition[] newArray(int size) {

        return new ItemPosition[size];
    }
}

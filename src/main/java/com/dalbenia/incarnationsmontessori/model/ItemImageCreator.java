/*
 * Parcelable creator that rebuilds ItemImage objects through ItemImage's Parcel constructor and
 * allocates ItemImage arrays of a given size.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemImageCreator implements Parcelable.Creator {
    @Override
    public ItemImage createFromParcel(Parcel source) {

        return new ItemImage(source);
    }

    @Override
    public ItemImage[] newArray(int size) {

        return new ItemImage[size];
    }
}

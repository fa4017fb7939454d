/*
 * Parcelable creator that turns a Parcel into an ItemList through its Parcel constructor and
 * allocates ItemList arrays.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemListCreator implements Parcelable.Creator {
    @Override
    public ItemList createFromParcel(Parcel source) {

        return new ItemList(source);
    }

    @Override
    public ItemList[] newArray(int size) {

        return new ItemList[size];
    }
}

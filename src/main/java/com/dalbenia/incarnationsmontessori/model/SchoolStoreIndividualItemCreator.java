/*
 * Rebuilds SchoolStoreIndividualItemsModelClass objects from a Parcel by calling that class's
 * Parcel constructor; being raw-typed, it returns Object and Object[].
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SchoolStoreIndividualItemCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new SchoolStoreIndividualItemsModelClass(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new SchoolStoreIndividualItemsModelClass[size];
    }
}

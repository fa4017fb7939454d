/*
 * Rebuilds NotificationsTypeModel objects from a Parcel by passing it to that model's Parcel
 * constructor. The class is package-private and raw-typed, so it returns Object and Object[].
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

// NOTIFICATIONS CREATOR
final class NotificationsTypeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new NotificationsTypeModel(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new NotificationsTypeModel[size];
    }
}

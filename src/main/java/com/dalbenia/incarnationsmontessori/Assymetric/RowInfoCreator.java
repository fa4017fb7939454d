/*
 * Parcelable creator for RowInfo: unparcelling goes through RowInfo's Parcel constructor, and
 * newArray makes an empty RowInfo array of the given size.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

final class RowInfoCreator implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new RowInfo(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new RowInfo[size];
    }
}

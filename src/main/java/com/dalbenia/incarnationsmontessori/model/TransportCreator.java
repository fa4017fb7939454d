/*
 * Parcelable creator that rebuilds a Transport through its Parcel constructor and allocates
 * Transport arrays of the requested length.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TransportCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Transport(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Transport[i];
    }

}

package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectPoolCreator implements
        Parcelable.Creator {

    // The parcel content is not read; a fresh empty pool is returned.
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Whatever was written, an unparcelled pool always starts empty.
        return new ObjectPool<>();
    }

    @Override
    public final Object[] newArray(final int size) {
        // Typed array of pools, each slot null until filled.
        return new ObjectPool[size];
    }
}

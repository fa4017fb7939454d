/*
 * Parcelable creator for AsymmetricViewImpl.SavedState: reads a state back through its Parcel
 * constructor and makes arrays of the requested size.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AsymmetricViewImpl.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AsymmetricViewImpl.SavedState[size];
    }
}

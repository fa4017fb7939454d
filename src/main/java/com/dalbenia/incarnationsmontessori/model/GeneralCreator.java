/*
 * Parcelable creator that rebuilds General objects through General's Parcel constructor and
 * allocates General arrays.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GeneralCreator implements Parcelable.Creator{


    @Override
    public General createFromParcel(Parcel source) {
        return new General(source);
    }

    @Override
    public General[] newArray(int size) {
        return new General[size];
    }
}

/*
 * Parcelable creator that rebuilds FilePathModelClass objects from a Parcel through that class's
 * Parcel constructor, and allocates arrays of them.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FilePathCreator implements Parcelable.Creator {

    @Override
    public FilePathModelClass createFromParcel(Parcel source) {

        return new FilePathModelClass(source);
    }

    @Override
    public FilePathModelClass[] newArray(int size) {

        return new FilePathModelClass[size];
    }
}

/*
 * Parcelable creator that rebuilds an Attendance through its Parcel constructor and allocates
 * Attendance arrays of the requested length.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AttendanceCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Attendance(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Attendance[i];
    }

}

/*
 * Bundles the three notification lists Gson reads from the JSON keys General, Attendance and
 * Transport, and parcels them together. Each list is null until it is parsed or assigned.
 * writeToParcel writes the lists in the order general, attendance, transport through
 * writeTypedList, and the Parcel constructor rebuilds each one with the matching element class's
 * CREATOR in that same order.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsTypeModel implements Parcelable {

    @Expose
    @SerializedName("General")
    public ArrayList<General> generalList = null;
    @Expose
    @SerializedName("Attendance")
    public ArrayList<Attendance> attendanceList = null;
    @Expose
    @SerializedName("Transport")
    public ArrayList<Transport> transportList = null;

    public NotificationsTypeModel() {
    }

    public NotificationsTypeModel(Parcel in) {
        // A list written as null is read back as null rather than as an empty list, so callers
        // should check each list for null before looping over it.
        generalList = in.createTypedArrayList(General.CREATOR);
        attendanceList = in.createTypedArrayList(Attendance.CREATOR);
        transportList = in.createTypedArrayList(Transport.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is flattened by its own writeToParcel; the element types must stay
        // consistent with the CREATORs that are used when reading.
        dest.writeTypedList(generalList);
        dest.writeTypedList(attendanceList);
        dest.writeTypedList(transportList);

    }

    public static final Creator<NotificationsTypeModel> CREATOR = new Creator<NotificationsTypeModel>() {
        @Override
        public NotificationsTypeModel createFromParcel(Parcel in) {
            return new NotificationsTypeModel(in);
        }

        @Override
        public NotificationsTypeModel[] newArray(int size) {
            return new NotificationsTypeModel[size];
        }
    };
}

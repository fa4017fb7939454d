/*
 * Holds one transport notification as Gson reads it from the JSON keys CreatedDate,
 * NotificationMessage, CreatedDate1 and NotificationType. NotificationsTypeModel keeps a list of
 * these under its Transport key. It is parcelled as four strings that writeToParcel and the Parcel
 * constructor handle in the same order, and null strings come back as null.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transport implements Parcelable {

    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("NotificationMessage")
    public String notificationMessage;
    @Expose
    @SerializedName("CreatedDate1")
    public String createdDateAlt;
    @Expose
    @SerializedName("NotificationType")
    public String notificationType;

    public static final Creator<Transport> CREATOR = new Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel in) {
            return new Transport(in);
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    /**
     * The reads mirror writeToParcel one for one; swapping any pair here without swapping the
     * writes would exchange those two field values.
     */
    protected Transport(Parcel in) {
        createdDate = in.readString();
        notificationMessage = in.readString();
        createdDateAlt = in.readString();
        notificationType = in.readString();
    }

    @Override
    public int describeContents() {
        // The content flags are 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdDate);
        dest.writeString(notificationMessage);
        dest.writeString(createdDateAlt);
        dest.writeString(notificationType);
    }
}

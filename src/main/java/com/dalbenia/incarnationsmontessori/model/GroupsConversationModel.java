/*
 * Parcelable holder for one conversation group. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One school conversation group; passed between screens as a Parcelable.
 */
public class GroupsConversationModel implements Parcelable {
    public int schoolChatGroupId;
    public String groupName;
    public String createdBy;
    public String classes;
    public boolean restricted;
    public int noOfPosts;

    /**
     * Android looks up a static field named CREATOR when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<GroupsConversationModel> CREATOR = new GroupsConversationCreator();

    /**
     * No-arg constructor for code that fills the fields one by one.
     */
    public GroupsConversationModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the flag travels as a byte.
     */
    protected GroupsConversationModel(Parcel in) {
        schoolChatGroupId = in.readInt();
        groupName = in.readString();
        createdBy = in.readString();
        classes = in.readString();
        restricted = in.readByte() != 0;
        noOfPosts = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor.
        dest.writeInt(schoolChatGroupId);
        dest.writeString(groupName);
        dest.writeString(createdBy);
        dest.writeString(classes);
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeInt(noOfPosts);
    }
}

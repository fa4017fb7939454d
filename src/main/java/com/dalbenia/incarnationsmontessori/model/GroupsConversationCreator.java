/*
 * Parcelable creator for GroupsConversationModel: createFromParcel hands the Parcel to the model's
 * Parcel constructor, and newArray allocates an empty array of the given size.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupsConversationCreator implements Parcelable.Creator {

    @Override
    public GroupsConversationModel createFromParcel(Parcel source) {
        return new GroupsConversationModel(source);
    }

    @Override
    public GroupsConversationModel[] newArray(int size) {
        return new GroupsConversationModel[size];
    }
}

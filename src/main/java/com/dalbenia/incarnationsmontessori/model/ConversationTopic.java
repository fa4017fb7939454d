/*
 * Gson binds one conversation topic: its id, name, description, user details, photo, counts of
 * likes and comments, and a list of attached files.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConversationTopic {

    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;

    /**
     * Null when "docs" is absent, so check before iterating.
     */
    @Expose
    @SerializedName(value =
            "docs")
    public List<FileAttachment> docs = null;

    @Expose
    @SerializedName(value =
            "Name")
    public String name;

    /**
     * Integer counts stay null when missing, unlike userTypeId, an int that defaults to 0.
     */
    @Expose
    @SerializedName(value =
            "NoOfComments")
    public Integer noOfComments;

    @Expose
    @SerializedName(value =
            "NoOfLikes")
    public Integer noOfLikes;

    @Expose
    @SerializedName(value =
            "Photo")
    public String photo;

    @Expose
    @SerializedName(value =
            "SchoolConversationTopicID")
    public Integer schoolConversationTopicId;

    @Expose
    @SerializedName(value =
            "SchoolConversationTopicName")
    public String schoolConversationTopicName;

    @Expose
    @SerializedName(value =
            "TopicDescription")
    public String topicDescription;

    /**
     * Kept as the raw string the server sends.
     */
    @Expose
    @SerializedName(value =
            "UserDetails")
    public String userDetails;

    @Expose
    @SerializedName(value =
            "UserTypeID")
    public int userTypeId;

}

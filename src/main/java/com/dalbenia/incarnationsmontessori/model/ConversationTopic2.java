/*
 * Gson model of one topic for the detail screen, binding only its exposed fields to their JSON
 * keys.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One conversation topic as the detail screen shows it: who posted it, its text and attachments,
 * its likes and its comments. Boxed counts may be null when the response omits them.
 */
public final class ConversationTopic2 {

    @Expose
    @SerializedName("SchoolConversationTopicID")
    public Integer schoolConversationTopicId;

    @Expose
    @SerializedName("SchoolConversationTopicName")
    public String topicName;

    @Expose
    @SerializedName("TopicDescription")
    public String description;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName("FullName")
    public String fullName;

    @Expose
    @SerializedName("ClassName")
    public String className;

    @Expose
    @SerializedName("PhotoUpload")
    public String photoUpload;

    /**
     * The counts are Integer, not int. Check for null before unboxing, or an absent count throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("NoOfLikes")
    public Integer noOfLikes;

    @Expose
    @SerializedName("NoOfComments")
    public Integer noOfComments;

    /** Whether this student liked the topic. */
    @Expose
    @SerializedName("IsStudentLiked")
    public boolean isStudentLiked;

    /**
     * Attachments arrive under the lowercase key "docs". This field has no initializer, so the
     * list stays null when the key is missing.
     */
    @Expose
    @SerializedName("docs")
    public List<FileAttachment> files;

    /**
     * Comments come under "comments" and are likewise null when the key is absent.
     */
    @Expose
    @SerializedName("comments")
    public List<Comment> comments;
}

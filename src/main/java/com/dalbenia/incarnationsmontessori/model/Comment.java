/*
 * Gson binds one comment in a school conversation: the student name, class and section, the
 * comment text, an attached file, a photo, a like count and whether the student liked it.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Comment {

    @Expose
    @SerializedName(value =
            "ClassName")
    public String className;

    @Expose
    @SerializedName(value =
            "CommentCreatedDate")
    public String commentCreatedDate;

    @Expose
    @SerializedName(value =
            "Comments")
    public String comments;

    @Expose
    @SerializedName(value =
            "FileName")
    public String fileName;

    @Expose
    @SerializedName(value =
            "FilePath")
    public String filePath;

    /**
     * Boxed Boolean, so a missing key stays null, distinct from false; unboxing it without a null
     * check throws.
     */
    @Expose
    @SerializedName(value =
            "IsStudentLiked_Comment")
    public Boolean isStudentLikedComment;

    /**
     * Boxed, as is the id below, so absence reads as null rather than 0.
     */
    @Expose
    @SerializedName(value =
            "NoOfCommentLikes")
    public Integer noOfCommentLikes;

    @Expose
    @SerializedName(value =
            "PhotoUpload")
    public String photoUpload;

    @Expose
    @SerializedName(value =
            "SchoolConversationCommentID")
    public Integer schoolConversationCommentId;

    @Expose
    @SerializedName(value =
            "Section")
    public String section;

    @Expose
    @SerializedName(value =
            "StudentName")
    public String studentName;

}

/*
 * Serializable holder for a message or announcement: the heading and text, sender and recipient
 * names and ids, attached files, reply id, month, year and status. Public fields are read and
 * written directly; package-private ones can only be set from within this package.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * POJO class for messages and announcements
 */

public final class MessagesModelClass implements Serializable{

    public String id;

    public String heading;

    public String description;

    public String duration;

    String due;

    String subject;

    public String messageFrom;

    public String messageTo;

    public String fromId;

    public String toId;

    String eventDate;

    String filepath;

    String filename;

    String announcementFrom;

    String fileStatus;

    /**
     * FilePathModelClass must itself be Serializable for Java serialization of a message with
     * files to succeed.
     */
    public ArrayList<FilePathModelClass> files;

    public String replyId;
    public String month;
    public String year;
    public int status;
    /**
     * Must be null whenever the object is serialized, because android View does not implement
     * Serializable and would raise NotSerializableException.
     */
    public View view;

    public MessagesModelClass() {
    }


    @Override
    public String toString() {
        // Leaves files and view out of the string.
        return "MessagesModelClass [" +
                "mId=" + id +
                ", mHeading=" + heading +
                ", mDescription=" + description +
                ", mDuration=" + duration +
                ", mDue=" + due +
                ", mSubject=" + subject +
                ", mEventDate=" + eventDate +
                ", mFilepath=" + filepath +
                ", mFilename=" + filename +
                ", mAnnoncefrom=" + announcementFrom +
                ", mFileStatus=" + fileStatus +
                ", messageFrom=" + messageFrom +
                ", messageTo=" + messageTo +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", replyId=" + replyId +
                ", month=" + month +
                ", year=" + year +
                ", status=" + status +
                ']';
    }

}

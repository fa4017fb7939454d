/*
 * Gson model holding only the topic's name, read from the TopicName key.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DesignMate topic the student can open, as listed by the topics endpoints.
 */
public final class TopicAccess {

    @Expose
    @SerializedName("TopicName")
    public String topicName;
}

/*
 * Gson model pairing a subject name with its topic count. A missing count reads as 0, the int
 * default.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of a DesignMate course pack with the number of topics it holds.
 */
public final class DesignMateSubject {

    @Expose
    @SerializedName("SubjectName")
    public String subjectName;

    @Expose
    @SerializedName("TopicCount")
    public int topicCount;
}

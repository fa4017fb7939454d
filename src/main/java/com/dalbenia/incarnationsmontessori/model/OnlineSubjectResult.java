/*
 * Holds one subject's result in an online exam: total marks, maximum, percentage and rank.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an online subject result
 */
public final class OnlineSubjectResult {
    @Expose
    @SerializedName("SubjectName")
    public String subjectName;

    @Expose
    @SerializedName("SubjectTotalMarks")
    public double totalMarks;

    /**
     * The key must stay spelled as it is to match the JSON.
     */
    @Expose
    @SerializedName("SubjectToalMax")
    public double totalMax;

    /**
     * The percentage comes from the server, and nothing here works it out from the totals.
     */
    @Expose
    @SerializedName("SubjectPercentage")
    public double percentage;

    @Expose
    @SerializedName("SubjectRank")
    public int rank;
}

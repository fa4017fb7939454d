/*
 * Summarises a finished online exam with overall marks, maximum, percentage and rank. The
 * per-subject and per-question results come nested in the same JSON.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents an online exam result
 */
public class OnlineExamResult {
    @Expose
    @SerializedName("TotalMarks")
    public double totalMarks;

    /**
     * The key is kept exactly as spelled so that it matches the JSON.
     */
    @Expose
    @SerializedName("ToalMax")
    public double totalMax;

    @Expose
    @SerializedName("TotalPercentage")
    public double totalPercentage;

    @Expose
    @SerializedName("StdRank")
    public int stdRank;

    /**
     * Both lists are null when their keys are missing.
     */
    @Expose
    @SerializedName("onlineSubjectResults")
    public ArrayList<OnlineSubjectResult> subjectResults;

    @Expose
    @SerializedName("onlineQuestionResults")
    public ArrayList<OnlineAnswerResult> questionResults;
}

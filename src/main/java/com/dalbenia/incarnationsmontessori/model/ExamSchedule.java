/*
 * One scheduled exam as the server sends it: its date, numeric id, name and type.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an Exam Schedule
 */

public final class ExamSchedule {
    /**
     * The date stays in whatever string form the server sends, because nothing here parses it.
     */
    @Expose
    @SerializedName("ExamDate")
    public String examDate;

    @Expose
    @SerializedName("ExaminationID")
    public int examinationId;

    @Expose
    @SerializedName("ExamName")
    public String examName;

    @Expose
    @SerializedName("ExamType")
    public String examType;
}

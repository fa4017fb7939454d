/*
 * Identifies an exam by id and name, and toString supplies the name as its label.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an exam
 */
public final class ExamSummary {
    /**
     * The id is held as a String here, unlike the int id in ExamSchedule.
     */
    @Expose
    @SerializedName("ExaminationID")
    public String examinationId;

    @Expose
    @SerializedName("ExamName")
    public String examName;

    /**
     * Returns null if no name was read.
     */
    @Override
    public String toString() {
        return examName;
    }
}

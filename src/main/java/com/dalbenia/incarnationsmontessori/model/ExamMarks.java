/*
 * Pairs an exam name with the marks scored in it, read from the "ExamName" and "Marks" keys.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Exam Marks
 */

public final class ExamMarks {
    @Expose
    @SerializedName("ExamName")
    public String examName;

    @Expose
    @SerializedName("Marks")
    public double marks;
}

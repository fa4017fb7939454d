/*
 * Has the same JSON keys and shape as ExamMarks, but the two types cannot be used in place of each
 * other.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an Exam Marks Entry
 */

public final class ExamMarksEntry {
    @Expose
    @SerializedName("ExamName")
    public String examName;

    @Expose
    @SerializedName("Marks")
    public double marks;
}

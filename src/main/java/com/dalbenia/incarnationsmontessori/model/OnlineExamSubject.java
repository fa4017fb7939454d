/*
 * Describes one subject within an online exam: its duration, timings, maximum and minimum marks,
 * question count, date and name.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a subject of an online exam
 */
public final class OnlineExamSubject {
    /**
     * The duration is a whole number of minutes, and a missing key gives 0.
     */
    @Expose
    @SerializedName("ExamDurationInMinutes")
    public int durationMinutes;

    @Expose
    @SerializedName("ExamTimings")
    public String examTimings;

    @Expose
    @SerializedName("MaxMarks")
    public double maxMarks;

    @Expose
    @SerializedName("MinMarks")
    public double minMarks;

    @Expose
    @SerializedName("NumberOfQuestions")
    public int numberOfQuestions;

    /**
     * Dates and timings stay as the strings that were sent, and nothing here parses them.
     */
    @Expose
    @SerializedName("SubjectExamDate")
    public String subjectExamDate;

    @Expose
    @SerializedName("SubjectName")
    public String subjectName;
}

/*
 * Describes an online exam and its nested subjects as read from JSON. It also carries a selected
 * flag and view references that are used while the exam list is on screen.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

import java.util.ArrayList;

/**
 * Represents an online examination
 */
public final class OnlineExam {
    @Expose
    @SerializedName("OnlineExaminationID")
    public int onlineExaminationId;

    /**
     * These are int flags from the server, and a missing key reads as 0.
     */
    @Expose
    @SerializedName("IsExamDone")
    public int isExamDone;

    @Expose
    @SerializedName("IsValidExamDate")
    public int isValidExamDate;

    @Expose
    @SerializedName("ExamName")
    public String examName;

    @Expose
    @SerializedName("ExamDate")
    public String examDate;

    @Expose
    @SerializedName("PublishedDate")
    public String publishedDate;

    /**
     * This list is null when the key is absent, so check it before iterating.
     */
    @Expose
    @SerializedName("onlineExamSubjects")
    public ArrayList<OnlineExamSubject> subjects;

    // UI state
    public boolean selected;
    public ImageView expandIcon;
    public ExpandedListViewCustom subjectList;
}

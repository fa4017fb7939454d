/*
 * Top level of the syllabus tree: a subject name with its chapters, each holding its own topics.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SyllabusSubject {

    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName(value =
            "onlineSyllabusChapters")
    public ArrayList<SyllabusChapter> syllabusChapters;

    @Expose
    @SerializedName(value =
            "SubjectName")
    public String subjectName;

}

/*
 * Middle level of a syllabus tree: a chapters string with its list of topics.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SyllabusChapter {

    @Expose
    @SerializedName(value =
            "Chapters")
    public String chapters;

    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName(value =
            "onlineSyllabusTopics")
    public ArrayList<SyllabusTopic> syllabusTopics;

}

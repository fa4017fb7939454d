/*
 * Leaf of the syllabus tree, holding only a topic name from "TopicName".
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SyllabusTopic {

    @Expose
    @SerializedName(value =
            "TopicName")
    public String topicName;

}

/*
 * Gson wrapper for the "Classes" array of ClassInfo entries; the list stays null when the key is
 * absent.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ClassList {

    @Expose
    @SerializedName(value =
            "Classes")
    public List<ClassInfo> classes = null;

}

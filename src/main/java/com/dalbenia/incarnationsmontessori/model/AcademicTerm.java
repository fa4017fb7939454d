/*
 * Gson binds one academic term from JSON, each field to the key named in its annotation.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AcademicTerm {
    /**
     * Gson matches this key exactly as spelled, so only the Java field name can change safely.
     */
    @Expose
    @SerializedName(value =
            "AcademicPlaningTermID")
    public int academicPlanningTermId;

    @Expose
    @SerializedName(value =
            "TermName")
    public String termName;

    @Expose
    @SerializedName(value =
            "TermStatus")
    public int termStatus;
}

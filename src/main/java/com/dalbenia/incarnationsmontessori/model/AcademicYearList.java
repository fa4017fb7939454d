/*
 * Gson wrapper for the "AcademicYears" array of a JSON reply.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AcademicYearList {

    /**
     * Stays null when the key is missing.
     */
    @Expose
    @SerializedName(value =
            "AcademicYears")
    public List<AcademicYear> academicYears = null;

}

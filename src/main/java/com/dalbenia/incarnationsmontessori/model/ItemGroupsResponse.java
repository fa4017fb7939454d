/*
 * Gson-mapped response listing the store item groups for one class and academic year: a status
 * code, a message, and the ItemGroup list read from the data array.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ItemGroupsResponse {

    @Expose
    @SerializedName("AcademicYearID")
    public int academicYearId;

    @Expose
    @SerializedName("AcademicYearName")
    public String academicYearName;

    @Expose
    @SerializedName("ClassID")
    public int classId;

    @Expose
    @SerializedName("Status")
    public int status;

    @Expose
    @SerializedName("Message")
    public String message;

    @Expose
    @SerializedName("data")
    public ArrayList<ItemGroup> data;
}

/*
 * Generic JSON envelope: a "Result" array of T plus an integer "Status".
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ApiResponse<T> {

    /**
     * Gson needs a TypeToken for T; without one, elements come back as maps.
     */
    @Expose
    @SerializedName(value =
            "Result")
    public ArrayList<T> result;

    @Expose
    @SerializedName(value =
            "Status")
    public int status;

}

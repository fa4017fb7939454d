/*
 * Groups shoe sizes under a type, with the sizes nested in the JSON key "data".
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents a shoe size list by type
 */

public final class ShoeSizeList {
    /**
     * Null when "data" is absent.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<ShoeSize> sizes;

    @Expose
    @SerializedName("Type")
    public String type;
}

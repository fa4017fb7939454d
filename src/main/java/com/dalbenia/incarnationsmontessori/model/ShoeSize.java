/*
 * One shoe size, giving the foot length in inches and its UK size label as a string.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a shoe size measurement
 */

public final class ShoeSize {
    @Expose
    @SerializedName("FootLengthInch")
    public double footLengthInch;

    @Expose
    @SerializedName("UKSize")
    public String ukSize;
}

/*
 * One row of a shirt size chart: a size label with across-shoulder, chest and front-length
 * measurements in inches.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a shirt size measurement
 */

public final class ShirtSize {
    /**
     * A missing measurement reads as 0.0.
     */
    @Expose
    @SerializedName("AcrossShoulder_Inch")
    public double acrossShoulderInch;

    @Expose
    @SerializedName("Size")
    public String size;

    @Expose
    @SerializedName("Chest_Inch")
    public double chestInch;

    @Expose
    @SerializedName("FrontLength_Inch")
    public double frontLengthInch;
}

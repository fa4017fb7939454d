/*
 * One row of a trouser size chart: a size label with inseam length and waist in inches.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a trouser size measurement
 */

public final class TrouserSize {
    /**
     * A missing measurement reads as 0.0.
     */
    @Expose
    @SerializedName("InseamLength_Inch")
    public double inseamLengthInch;

    @Expose
    @SerializedName("Size")
    public String size;

    @Expose
    @SerializedName("Waist_Inch")
    public double waistInch;
}

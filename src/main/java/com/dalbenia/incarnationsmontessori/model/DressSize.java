/*
 * One row of a dress size chart from the server: the brand size and size labels, with bust, waist
 * and hip in inches.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a dress size measurement
 */

public final class DressSize {
    @Expose
    @SerializedName("BrandSize")
    public String brandSize;

    @Expose
    @SerializedName("Size")
    public String size;

    /**
     * A missing measurement key leaves the double at 0.0, which looks the same as a zero that was
     * sent.
     */
    @Expose
    @SerializedName("Bust_Inch")
    public double bustInch;

    @Expose
    @SerializedName("Waist_Inch")
    public double waistInch;

    @Expose
    @SerializedName("Hip_Inch")
    public double hipInch;
}

/*
 * Gson binds one skirt size: brand and plain size labels plus two measurements in inches.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SkirtSize {

    @Expose
    @SerializedName(value =
            "BrandSize")
    public String brandSize;

    @Expose
    @SerializedName(value =
            "Size")
    public String size;

    /**
     * Primitive doubles, so a missing key reads as 0.0.
     */
    @Expose
    @SerializedName(value =
            "SkirtLength_Inch")
    public double skirtLength;

    @Expose
    @SerializedName(value =
            "Waist_Inch")
    public double waist;
}

/*
 * Gson binds one dated shoe measurement, given in both centimetres and inches.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShoeMeasurement {


    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;

    /**
     * Both sizes are strings, so no conversion happens between them.
     */
    @Expose
    @SerializedName(value =
            "ShoeSizeinCM")
    public String shoeSizeCm;

    @Expose
    @SerializedName(value =
            "ShoeSizeinINCHES")
    public String shoeSizeInches;
}

/*
 * Gson binds two measurement lists, shoe and uniform, each null when its key is absent.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MeasurementSet {
    @Expose
    @SerializedName(value =
            "ShoeMeasurement")
    public ArrayList<ShoeMeasurement> shoeMeasurements;

    /**
     * Each entry's checkData tells whether it holds any values.
     */
    @Expose
    @SerializedName(value =
            "UniformMeasurement")
    public ArrayList<UniformMeasurement> uniformMeasurements;
}

/*
 * Gson binds one weekday, its name and number; Serializable, so it can pass whole through Java
 * serialization.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class WeekDay
        implements Serializable {

    @Expose
    @SerializedName(value =
            "WeekDayName")
    public String weekDayName;

    /**
     * An int, so a missing key reads as 0.
     */
    @Expose
    @SerializedName(value =
            "WeekDayNo")
    public int weekDayNo;

}

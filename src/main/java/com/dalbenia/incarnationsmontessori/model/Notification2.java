/*
 * Gson binds one notification: its creation date string and message text.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Notification2 {

    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;

    /**
     * This key is lower-case, unlike CreatedDate, and Gson matches it exactly.
     */
    @Expose
    @SerializedName(value =
            "message")
    public String message;

}

/*
 * Holds one message from the server, with its text, type, mobile number and creation date, all
 * kept as the strings that were sent.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MessageRecord {
    @Expose
    @SerializedName("Message")
    public String message;

    @Expose
    @SerializedName("Type")
    public String type;

    @Expose
    @SerializedName("Mobile")
    public String mobile;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;
}

/*
 * One visitor log entry, with its token id, full name, mobile number, remarks and photo, all kept
 * as the strings the server sends.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a visitor entry for visitor log
 */

public final class VisitorEntry {
    @Expose
    @SerializedName("EntryTokenID")
    public String entryTokenId;

    @Expose
    @SerializedName("FullName")
    public String fullName;

    @Expose
    @SerializedName("MobileNo")
    public String mobileNo;

    @Expose
    @SerializedName("Remarks")
    public String remarks;

    /**
     * The photo stays a string as sent, because nothing here decodes or loads it.
     */
    @Expose
    @SerializedName("VisitorPhoto")
    public String visitorPhoto;
}

/*
 * Holds one incident record as Gson maps it from JSON. Because cocMainId is a boxed Integer, it
 * stays null when its key is missing rather than defaulting to 0; the other fields are strings and
 * are null in that case.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IncidentReport {
    @Expose
    @SerializedName("CocMainID")
    public Integer cocMainId;
    @Expose
    @SerializedName("MainCategoryName")
    public String categoryName;
    @Expose
    @SerializedName("TransactionID")
    public String transactionId;
    @Expose
    @SerializedName("DateofIncidence")
    public String incidenceDate;
    @Expose
    @SerializedName("IssueDetails")
    public String issueDetails;
    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;
}

/*
 * Gson binds one money transaction: an amount, a category, a date string, a description and a
 * string id.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Transaction {

    /**
     * A double, so a missing key reads as 0.0, and decimal fractions may not be held exactly.
     */
    @Expose
    @SerializedName(value =
            "Amount")
    public double amount;

    @Expose
    @SerializedName(value =
            "CategoryName")
    public String categoryName;

    @Expose
    @SerializedName(value =
            "Date")
    public String date;

    @Expose
    @SerializedName(value =
            "Description")
    public String description;

    @Expose
    @SerializedName(value =
            "TransactionID")
    public String transactionId;

}

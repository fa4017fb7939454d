/*
 * Gson model of one deposit, with its date, receipt, category and fee account.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A deposit into the student's impress account; amount reads 0.0 when absent.
 */
public final class FeeDeposit {

    @Expose
    @SerializedName("Date")
    public String date;

    @Expose
    @SerializedName("Amount")
    public double amount;

    /**
     * The JSON key ReceiptNo maps to this field despite the different name.
     */
    @Expose
    @SerializedName("ReceiptNo")
    public String depositReceipt;

    @Expose
    @SerializedName("CategoryName")
    public String categoryName;

    @Expose
    @SerializedName("FeeAccountName")
    public String feeAccountName;
}

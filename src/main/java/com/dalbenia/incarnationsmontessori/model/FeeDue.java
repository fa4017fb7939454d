/*
 * Holds one fee due as Gson reads it: a due date, the amount to be paid, the amount paid and the
 * balance as doubles, and the installment items under the JSON key "data". No total is computed
 * here; each value is stored exactly as it was sent.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FeeDue {
    @Expose
    @SerializedName("DueDate")
    public String dueDate;
    @Expose
    @SerializedName("AmountToBePaid")
    public double amountToBePaid;
    @Expose
    @SerializedName("Paid")
    public double paid;
    @Expose
    @SerializedName("Balance")
    public double balance;
    @Expose
    @SerializedName("data")
    public ArrayList<InstallmentDetail> feeItems;
}

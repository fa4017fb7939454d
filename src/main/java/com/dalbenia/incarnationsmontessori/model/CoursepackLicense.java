/*
 * Gson model of one course-pack licence and its payment, read from exposed JSON keys.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A DesignMate course pack with its licence and payment details; the amounts are shown and
 * charged as amount plus gst.
 */
public final class CoursepackLicense {

    @Expose
    @SerializedName("DesignmateLicenseID")
    public int designmateLicenseId;

    @Expose
    @SerializedName("CoursepackID")
    public int coursepackId;

    @Expose
    @SerializedName("Coursepack")
    public String coursepack;

    @Expose
    @SerializedName("MasterClassID")
    public int masterClassId;

    @Expose
    @SerializedName("Grade")
    public String grade;

    @Expose
    @SerializedName("Subjects")
    public String subjects;

    /**
     * For amount 1000.0 and gst 180.0, the charge is 1180.0. These are doubles, so round sums
     * before showing them as money.
     */
    @Expose
    @SerializedName("Amount")
    public double amount;

    @Expose
    @SerializedName("GST")
    public double gst;

    @Expose
    @SerializedName("ActivationDate")
    public String activationDate;

    @Expose
    @SerializedName("ExpiryDate")
    public String expiryDate;

    /**
     * licDays is a count of days, while the activation and expiry dates stay as the server's text.
     */
    @Expose
    @SerializedName("LicDays")
    public int licDays;

    @Expose
    @SerializedName("MCBTransactionID")
    public String mcbTransactionId;

    /**
     * paidAmount is what was actually paid, kept separate from amount and gst.
     */
    @Expose
    @SerializedName("PaidAmount")
    public double paidAmount;

    @Expose
    @SerializedName("PaidDate")
    public String paidDate;
}

/*
 * Plain string holder for one fee type's plan, concession and payment state.
 */
package com.dalbenia.incarnationsmontessori.model;

/**
 * One fee type of the student's fee details, filled in code from GetStudentFeeDetails_App. All
 * values are the server's text; feeTypeAmount less concession is the fee, paid what is paid and
 * balance what is left.
 */
public final class FeeDetail {
    public String date;
    public String feeType;
    public String feeTypeId;
    public String feeTypeAmount;
    public String planAmount;
    public String feePlanName;
    public String feePlanFeeTypeId;
    public String assignFeeTypeId;
    public String occurrenceId;
    /**
     * Example: feeTypeAmount "5000" with concession "500" gives a fee of 4500, and with paid
     * "3000" the balance left is 1500.
     */
    public String concession;
    public String concessionSettingId;
    public String concessionType;
    public String isConcessionApplicable;
    public String paid;
    public String balance;
    public String note;
}

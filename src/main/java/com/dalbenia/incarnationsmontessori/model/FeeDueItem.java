/*
 * Mutable holder for one installment fee due, filled field by field through its setters while the
 * installment JSON is walked. Most values stay as text, but paymentTypeId, feeTypeId and
 * transportFee are ints and gstPercentage is a double.
 */
package com.dalbenia.incarnationsmontessori.model;

/**
 * One fee due of an installment, built in code from the installment JSON of the fee due and offer
 * screens. Amounts are kept as the server's strings and parsed where they are summed: balance is
 * what is still to pay, paid what is already paid, concession what is taken off and fineAmount the
 * late fee on top. feeInstallmentId is the student's installment row (FeeInstallmentStudentID),
 * which the payment rows send as FeeInstallmentID.
 */
public final class FeeDueItem {
    public String installmentId;
    public String installmentName;
    /**
     * There is no setter of this name: setFeeInstallmentStudentId fills it.
     */
    public String feeInstallmentId;
    public String dueDate;
    public String postponedDate;
    public String feeType;
    /**
     * feeTypeId, gstAssignFeeTypeId, studentMiscFeeDetailsId and gstPercentage have no setters and
     * are assigned directly.
     */
    public int feeTypeId;
    public String feeTypeAmount;
    public String feeAccountId;
    public String feeAccountName;
    public String assignFeeTypeId;
    public String gstAssignFeeTypeId;
    public String feePlanFeeTypeId;
    public String occurrenceId;
    public String studentMiscFeeDetailsId;
    /**
     * The PType of the fee, sent as PaymentTypeID.
     */
    public int paymentTypeId;
    /**
     * Example: balance "800" with fineAmount "50" means 850 is due once both strings are parsed
     * and summed.
     */
    public String balance;
    public String paid;
    public String concession;
    public String fineAmount;
    public String fineStatus;
    public double gstPercentage;
    /**
     * 1 for a transport fee, else 0.
     */
    public int transportFee;

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public void setFeeInstallmentStudentId(String feeInstallmentStudentId) {
        this.feeInstallmentId = feeInstallmentStudentId;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setPostponedDate(String postponedDate) {
        this.postponedDate = postponedDate;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setFeeTypeAmount(String feeTypeAmount) {
        this.feeTypeAmount = feeTypeAmount;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public void setFeeAccountName(String feeAccountName) {
        this.feeAccountName = feeAccountName;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    /**
     * The method is spelled setfFeePlanFeeTypeId, and callers must use that exact name.
     */
    public void setfFeePlanFeeTypeId(String feePlanFeeTypeId) {
        this.feePlanFeeTypeId = feePlanFeeTypeId;
    }

    public void setOccurrenceId(String occurrenceId) {
        this.occurrenceId = occurrenceId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }

    /**
     * Sets the PType from its text form, e.g. "2".
     */
    public void setPType(String pTypeText) {
        // trim lets " 2 " parse as 2. A null argument throws NullPointerException, and non-numeric
        // text throws NumberFormatException.
        this.paymentTypeId = Integer.parseInt(pTypeText.trim());
    }

    /**
     * Sets the same field from a value that has already been parsed.
     */
    public void setPTypeValue(int pType) {
        this.paymentTypeId = pType;
    }

    /**
     * Takes the 1 or 0 flag as an int and stores any other value unchecked.
     */
    public void setIsTransportFee(int transportFee) {
        this.transportFee = transportFee;
    }
}

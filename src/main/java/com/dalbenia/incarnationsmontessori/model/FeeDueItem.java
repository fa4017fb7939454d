package com.dalbenia.incarnationsmontessori.model;

/**
 * One fee due of an installment, built in code from the installment JSON. Amounts are kept as
 * the server's strings and parsed where they are summed. Some values are held in two forms, as
 * the screens that fill them differ: the PType as text (pTypeText, ptype) and as a number
 * (pType), and the GST rate as gstPercentage, GST_Percentage and gstPercent.
 */
public final class FeeDueItem {
    public String installmentId;
    public String installmentName;
    public String feeInstallmentId;
    public String feeInstallmentStudentId;
    public String installmentStudentId;
    public String dueDate;
    public String postponedDate;
    public String feeType;
    public int feeTypeId;
    public String feeTypeName;
    public String feeCode;
    public String feeTypeAmount;
    public String feeAccountId;
    public String feeAccountName;
    public String assignFeeTypeId;
    public String gstAssignFeeTypeId;
    public String feePlanFeeTypeId;
    public String occurrenceId;
    public String studentMiscFeeDetailsId;
    public int paymentTypeId;
    public String amount;
    public String additionalAmount;
    public String feeAmount;
    public String dueAmount;
    public String balance;
    public String balanceAmount;
    public String paid;
    public String paidAmount;
    public String concession;
    public String ofrAmt;
    public String fineAmount;
    public String fineStatus;
    public String gst;
    public double gstPercentage;
    public double GST_Percentage;
    public double gstPercent;
    public int quantity;
    public int pType;
    public String pTypeText;
    public String ptype;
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
        this.feeInstallmentStudentId = feeInstallmentStudentId;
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
     * Sets the text form of the PType, e.g. "2".
     */
    public void setPType(String pTypeText) {
        this.pTypeText = pTypeText;
    }

    /**
     * Sets the numeric form of the PType.
     */
    public void setPTypeValue(int pType) {
        this.pType = pType;
    }

    public void setIsTransportFee(int transportFee) {
        this.transportFee = transportFee;
    }
}

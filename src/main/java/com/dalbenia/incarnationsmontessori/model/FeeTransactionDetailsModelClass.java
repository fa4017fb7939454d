/*
 * Plain holder for a fee payment receipt: the payment mode, amount, date and receipt number, plus
 * the bank name, cheque date and other per-mode fields, and the cheque lines in chequeModels.
 * Amounts and dates are kept as strings and ids as ints. Package-private fields can only be set
 * from within this package. toString prints every field except branchGuid.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

public final class FeeTransactionDetailsModelClass {
    public String mcbTransactionId;
    public String paymentMode;
    public String paidDate;
    public String paidAmount;
    public String receiptNo;
    String financialYear;
    String className;
    public int pType;
    int feeAccountId;
    public int paymentModeId;
    int isOnlineReceipt;
    boolean isTransportFee;
    public String bankName;
    public String ddNo;
    public String chequeDate;
    public String swBankName;
    public String mid;
    public String aCode;
    public String swDate;
    public String netDate;
    public String netRemarks;
    public String transactionId;
    public String branchGuid;
    /**
     * toString prints this through ArrayList's toString, which calls FeeChequeModelClass.toString
     * on each element, and prints null when the list is unset.
     */
    public ArrayList<FeeChequeModelClass> chequeModels;

    @Override
    public String toString() {
        // Labels differ in case from the field names, so log searches must use the label; for
        // example, mcbTransactionId prints as mcbTransactionID.
        return "FeeTransactionDetailsModelClass{" +
                "mcbTransactionID='" + mcbTransactionId + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", paidDate='" + paidDate + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", receiptNo='" + receiptNo + '\'' +
                ", financialYear='" + financialYear + '\'' +
                ", className='" + className + '\'' +
                ", pType=" + pType +
                ", feeAccountID=" + feeAccountId +
                ", paymentModeID=" + paymentModeId +
                ", isOnlineReceipt=" + isOnlineReceipt +
                ", isTransportFee=" + isTransportFee +
                ", BankName='" + bankName + '\'' +
                ", ddNo='" + ddNo + '\'' +
                ", chequeDate='" + chequeDate + '\'' +
                ", SWBankName='" + swBankName + '\'' +
                ", MID='" + mid + '\'' +
                ", aCode='" + aCode + '\'' +
                ", SWDate='" + swDate + '\'' +
                ", NetDate='" + netDate + '\'' +
                ", NetRemarks='" + netRemarks + '\'' +
                ", TransactionID='" + transactionId + '\'' +
                ", chequeModelClasses=" + chequeModels +
                '}';
    }
}

/*
 * Plain holder for one cheque line: fee period, fee type and installment amount, all kept as
 * strings; toString quotes each value for logs.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class FeeChequeModelClass {
    public String feePeriod;
    public String feeType;
    public String installmentAmount;

    @Override
    public String toString() {

        return "FeeChequeModelClass{" +
                "FeePeriod='" + feePeriod + '\'' +
                ", FeeType='" + feeType + '\'' +
                ", InstallmentAmount='" + installmentAmount + '\'' +
                '}';
    }
}

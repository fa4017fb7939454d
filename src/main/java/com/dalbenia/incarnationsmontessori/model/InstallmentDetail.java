/*
 * Gson-mapped due for one fee type within an installment: the due date as a string, and the amount
 * due, paid and balance as doubles.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InstallmentDetail {
	@Expose
	@SerializedName("FeeType")
	public String feeType;

	@Expose
	@SerializedName("DueDate")
	public String dueDate;

	@Expose
	@SerializedName("InstallmentName")
	public String installmentName;

	@Expose
	@SerializedName("AmountToBePaid")
	public double amountToBePaid;

	@Expose
	@SerializedName("Paid")
	public double paid;

	@Expose
	@SerializedName("Balance")
	public double balance;
}

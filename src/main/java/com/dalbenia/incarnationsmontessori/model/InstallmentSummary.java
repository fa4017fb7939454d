/*
 * Gson-mapped installment total with the amount due, paid and balance, and in items the
 * per-fee-type InstallmentDetail rows read from the data array.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class InstallmentSummary {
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

	@Expose
	@SerializedName("data")
	public ArrayList<InstallmentDetail> items;
}

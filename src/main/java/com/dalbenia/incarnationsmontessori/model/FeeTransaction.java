/*
 * Gson-mapped record of one fee payment transaction with its date, transaction id, amount and
 * status.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FeeTransaction {
	@Expose
	@SerializedName("CreatedDate")
	public String createdDate;

	@Expose
	@SerializedName("OPTransactionID")
	public String opTransactionId;

	/**
	 * Boxed Double, so it stays null when the JSON omits Amount.
	 */
	@Expose
	@SerializedName("Amount")
	public Double amount;

	@Expose
	@SerializedName("TransactionStatus")
	public String transactionStatus;
}

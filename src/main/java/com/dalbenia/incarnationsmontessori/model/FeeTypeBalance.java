/*
 * Gson-mapped balance for one fee type: the total outstanding and the per-installment balances
 * read from the Installmentdata array.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FeeTypeBalance {
	@Expose
	@SerializedName("FeeType")
	public String feeType;

	@Expose
	@SerializedName("TotalBalance")
	public double totalBalance;

	@Expose
	@SerializedName("Installmentdata")
	public ArrayList<InstallmentBalance> installments;
}

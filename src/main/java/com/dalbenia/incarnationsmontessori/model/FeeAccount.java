/*
 * Gson-mapped fee account carrying its balances and a per-fee-type breakdown in feeData; toString
 * returns the account name so a spinner or list shows it.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FeeAccount {
	@Expose
	@SerializedName("FeeAccountID")
	public int feeAccountId;

	@Expose
	@SerializedName("FeeAccountName")
	public String feeAccountName;

	@Expose
	@SerializedName("FeeAccountBalance")
	public double feeAccountBalance;

	/**
	 * The JSON key is all lower-case, unlike its neighbours, and must match exactly.
	 */
	@Expose
	@SerializedName("overallbalance")
	public double overallBalance;

	@Expose
	@SerializedName("ImmediateBalance")
	public double immediateBalance;

	@Expose
	@SerializedName("data")
	public ArrayList<FeeTypeBalance> feeData;

	@Override
	public String toString() {
		return this.feeAccountName;
	}
}

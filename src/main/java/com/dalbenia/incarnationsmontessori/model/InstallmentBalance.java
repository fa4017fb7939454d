/*
 * Gson-mapped outstanding balance for one named installment; the JSON key is InstallBalance, not
 * InstallmentBalance.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InstallmentBalance {
	@Expose
	@SerializedName("InstallmentName")
	public String installmentName;

	@Expose
	@SerializedName("InstallBalance")
	public double installBalance;
}

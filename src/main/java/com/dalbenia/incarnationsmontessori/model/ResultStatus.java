/*
 * Gson-mapped reply carrying an integer result and an integer status code.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResultStatus {
	@Expose
	@SerializedName("Result")
	public int result;

	@Expose
	@SerializedName("Status")
	public int status;
}

/*
 * Gson-mapped class record; toString gives the class name so list widgets show it, or null if the
 * JSON lacked it.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ClassInfo {
	@Expose
	@SerializedName("ClassID")
	public Integer classId;

	@Expose
	@SerializedName("ClassName")
	private String className;

	@Override
	public String toString() {
		return this.className;
	}
}

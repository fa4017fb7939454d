/*
 * Maps an academic year from JSON through Gson and shows its label wherever the object is printed.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AcademicYear {
	@Expose
	@SerializedName("AcademicYearID")
	public Integer academicYearId;

	@Expose
	@SerializedName("AcademicYear1")
	private String academicYear;

	@Override
	public String toString() {
		// Returns null when the JSON had no AcademicYear1 value.
		return this.academicYear;
	}
}

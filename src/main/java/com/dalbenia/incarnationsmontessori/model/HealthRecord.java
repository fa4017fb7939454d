/*
 * Gson-mapped health check-up for one term: height, weight, vision per eye, dental hygiene, chest
 * measurement and BMI, all kept as strings as sent.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class HealthRecord {
	@Expose
	@SerializedName("TermName")
	public String termName;

	@Expose
	@SerializedName("Height")
	public String height;

	@Expose
	@SerializedName("Weight")
	public String weight;

	/**
	 * JSON VisionL maps to visionLeft, and VisionR below maps to visionRight.
	 */
	@Expose
	@SerializedName("VisionL")
	public String visionLeft;

	@Expose
	@SerializedName("VisionR")
	public String visionRight;

	@Expose
	@SerializedName("DentalHygiene")
	public String dentalHygiene;

	@Expose
	@SerializedName("ChestMeasurement")
	public String chestMeasurement;

	@Expose
	@SerializedName("BMI")
	public String bmi;
}

/*
 * Gson-mapped medical history entry: the description, where it was observed, whether and which
 * medicine was given, the doctor, the date and the history type, all as strings.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MedicalRecord {
	@Expose
	@SerializedName("Description")
	public String description;

	@Expose
	@SerializedName("ObservedAt")
	public String observedAt;

	@Expose
	@SerializedName("MedicineGiven")
	public String medicineGiven;

	@Expose
	@SerializedName("DoctorName")
	public String doctorName;

	@Expose
	@SerializedName("WhatMedicine")
	public String whatMedicine;

	@Expose
	@SerializedName("CreatedDate")
	public String createdDate;

	/**
	 * The JSON key StudentMedicalHistoryType maps to the shorter name historyType.
	 */
	@Expose
	@SerializedName("StudentMedicalHistoryType")
	public String historyType;
}

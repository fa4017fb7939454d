/*
 * Groups one month's exam schedule: Gson fills the month name, the numeric month and year, and the
 * ExamSchedule list for that month.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ExamMonth {

	@Expose
	@SerializedName("MonthName")
	public String monthName;

	@Expose
	@SerializedName("Month")
	public int month;

	@Expose
	@SerializedName("Year")
	public int year;

    @Expose
    @SerializedName("Exams")
    public ArrayList<ExamSchedule> exams;
}

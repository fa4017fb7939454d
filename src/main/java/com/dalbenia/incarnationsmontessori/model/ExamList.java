/*
 * Gson wrapper for a JSON object whose Exams array becomes a list of ExamMarks entries.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ExamList {
	@Expose
	@SerializedName("Exams")
	public ArrayList<ExamMarks> exams;
}

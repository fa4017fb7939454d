/*
 * Gson-mapped subject with chapter and question counts, a language flag and a GUID; toString
 * returns the subject name for list display.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubjectModel {

	@Expose
	@SerializedName("ChaptersCount")
	public int chaptersCount;

	@Expose
	@SerializedName("SubjectID")
	public int subjectId;

	@Expose
	@SerializedName("SubjectName")
	public String subjectName;

	@Expose
	@SerializedName("QuestionsCount")
	public int questionsCount;

	@Expose
	@SerializedName("IsLanguage")
	public boolean isLanguage;

	@Expose
	@SerializedName("SubjectGUID")
	public String subjectGuid;

	@Override
	public String toString() {
		return this.subjectName;
	}
}

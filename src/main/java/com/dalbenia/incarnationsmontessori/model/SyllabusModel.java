/*
 * Gson-mapped syllabus entry with the chapters text, view, topic and question counts, and the
 * content; toString returns the chapters string.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SyllabusModel {
	@Expose
	@SerializedName("ViewCount")
	public int viewCount;

	@Expose
	@SerializedName("Chapters")
	public String chapters;

	@Expose
	@SerializedName("TopicsCount")
	public int topicsCount;

	@Expose
	@SerializedName("QuestionsCount")
	public int questionsCount;

	@Expose
	@SerializedName("SyllabusContent")
	public String syllabusContent;

	/**
	 * The JSON SubjectSyllabusID value fills syllabusId.
	 */
	@Expose
	@SerializedName("SubjectSyllabusID")
	public int syllabusId;

	@Override
	public String toString() {
		return this.chapters;
	}
}

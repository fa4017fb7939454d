/*
 * Holds one graded answer parsed from JSON through Gson: the question, the submitted and correct
 * answers, an explanation and the marks.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AnswerResult {
	@Expose
	@SerializedName("CorrectAnswer")
	public String correctAnswer;

	@Expose
	@SerializedName("QuestionImage")
	public String questionImage;

	@Expose
	@SerializedName("QuestionText")
	public String questionText;

	@Expose
	@SerializedName("SubmittedAnswer")
	public String submittedAnswer;

	@Expose
	@SerializedName("AnswerExplanation")
	public String answerExplanation;

	@Expose
	@SerializedName("Marks")
	public double marks;

	public boolean isCorrect;
}

/*
 * Gson-mapped question-bank question with its text or image, option count, answer number, exercise
 * and topic ids, and difficulty level.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class QuestionModel {
	@Expose
	@SerializedName("ExerciseNo")
	public int exerciseNo;

	@Expose
	@SerializedName("AnswerNo")
	public String answerNo;

	@Expose
	@SerializedName("QuestionImage")
	public String questionImage;

	@Expose
	@SerializedName("QuestionBankQuestionID")
	public int questionId;

	@Expose
	@SerializedName("NoOfOptions")
	public int noOfOptions;

	@Expose
	@SerializedName("QuestionText")
	public String questionText;

	@Expose
	@SerializedName("TopicExerciseID")
	public int topicExerciseId;

	@Expose
	@SerializedName("DifficultyLevel")
	public int difficultyLevel;

	public String selectedOption;
}

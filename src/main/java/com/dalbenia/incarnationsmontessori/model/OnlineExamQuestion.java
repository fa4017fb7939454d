/*
 * One question of an online exam, holding its ids, the marks for a right or wrong answer, its
 * difficulty, option count, text, image and subject. It also records the option the student
 * picked.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a question from the API with given answer
 */
public final class OnlineExamQuestion {
    @Expose
    @SerializedName("OnlineExaminationID")
    public int examId;

    /**
     * The key is matched exactly as written, so it must keep this spelling.
     */
    @Expose
    @SerializedName("OnlineExaminationSegementID")
    public int segmentId;

    @Expose
    @SerializedName("OnlineExaminationQuestionID")
    public int questionId;

    @Expose
    @SerializedName("QuestionBankQuestionID")
    public int questionBankId;

    /**
     * Marks for a right answer and for a wrong one, kept as doubles exactly as the server sends
     * them.
     */
    @Expose
    @SerializedName("CorrectAnsCarries")
    public double correctCarries;

    @Expose
    @SerializedName("WrongAnsCarries")
    public double wrongCarries;

    @Expose
    @SerializedName("DifficultyLevel")
    public int difficultyLevel;

    @Expose
    @SerializedName("AnswerNo")
    public int answerNo;

    @Expose
    @SerializedName("NoOfOptions")
    public int noOfOptions;

    @Expose
    @SerializedName("QuestionText")
    public String questionText;

    /**
     * The image stays the string the server sent, because nothing here loads it.
     */
    @Expose
    @SerializedName("QuestionImage")
    public String questionImage;

    @Expose
    @SerializedName("SubjectName")
    public String subjectName;

    // UI state
    public int selectedOption;
}

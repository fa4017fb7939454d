/*
 * Reports, for one question, a correctness flag, the answer given and an answer number, all as
 * ints from the server.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a question with given answer
 */
public final class OnlineAnswerResult {
    /**
     * The key is matched exactly as spelled; renaming it would leave this field at 0.
     */
    @Expose
    @SerializedName("IsCurrecrAnswer")
    public int isCorrectAnswer;

    @Expose
    @SerializedName("GivenAnswer")
    public int givenAnswer;

    @Expose
    @SerializedName("AnswerNo")
    public int answerNo;
}

/*
 * Gson type token for a list of exam questions; subclassing keeps the ArrayList element type at
 * runtime so parsing yields OnlineExamQuestion objects.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;

import java.util.ArrayList;

final class QuestionListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<OnlineExamQuestion>> {

	final LoadExamQuestionsTask task;

	QuestionListTypeToken2(LoadExamQuestionsTask questionsTask) {
		task = questionsTask;
	}
}

package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;

import java.util.ArrayList;

/**
 * Subclassed so the ArrayList element type survives erasure and can be read by the deserialiser.
 */
final class QuestionListTypeToken2 extends com.google.a.c.a_2<ArrayList<OnlineExamQuestion>> {

	final LoadExamQuestionsTask task;

	QuestionListTypeToken2(LoadExamQuestionsTask questionsTask) {
		task = questionsTask;
	}
}

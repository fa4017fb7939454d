/*
 * Gson type token for ArrayList<SyllabusSubject>, used by ExamSyllabusTask to keep the element
 * type that erasure would drop.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.SyllabusSubject;

import java.util.ArrayList;

final class ExamSyllabusTypeToken extends TypeToken<ArrayList<SyllabusSubject>> {

	final ExamSyllabusTask task;

	ExamSyllabusTypeToken(ExamSyllabusTask task) {
		this.task = task;
	}

}

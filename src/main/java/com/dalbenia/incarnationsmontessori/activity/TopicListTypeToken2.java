/*
 * Captures the generic type ArrayList of SyllabusModel for Gson to deserialize into; the
 * LearningTopicsActivity reference is stored but never read here.
 */
package com.dalbenia.incarnationsmontessori.activity;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.SyllabusModel;

@SuppressWarnings("serial")
final class TopicListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<SyllabusModel>> {

	final LearningTopicsActivity activity;
	TopicListTypeToken2(LearningTopicsActivity activity) {
		super();
		this.activity = activity;
		
	}
}

package com.dalbenia.incarnationsmontessori.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;

import java.util.ArrayList;

// captures the generic list type for JSON deserialization
final class DynamicFormsTypeToken extends TypeToken<ArrayList<DynamicForm>> {
	final DynamicFormsTask task;

	DynamicFormsTypeToken(final DynamicFormsTask task) {
		this.task = task;
	}
}

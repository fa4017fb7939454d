package com.dalbenia.incarnationsmontessori.fragment;

import com.google.a.c.a_2;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;

import java.util.ArrayList;

// captures the generic list type for JSON deserialization
final class DynamicFormsTypeToken extends a_2<ArrayList<DynamicForm>> {
	final DynamicFormsTask task;

	DynamicFormsTypeToken(final DynamicFormsTask task) {
		this.task = task;
	}
}

/*
 * Gives Gson the full ArrayList of StudentAddress type, and keeps a SaveDeliveryAddressTask
 * reference with it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;

import java.util.ArrayList;

/**
 * Subclassing records the generic type argument, which erasure would otherwise drop at runtime.
 */
final class ExamResultTypeToken extends TypeToken<ArrayList<StudentAddress>> {
	final SaveDeliveryAddressTask task;

	ExamResultTypeToken(SaveDeliveryAddressTask task) {
		this.task = task;
	}
}

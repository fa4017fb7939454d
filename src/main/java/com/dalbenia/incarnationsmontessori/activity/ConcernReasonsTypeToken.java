/*
 * Gson type token that carries the generic type ArrayList<CancelReason>, which a plain class
 * literal would lose to erasure.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.CancelReason;

import java.util.ArrayList;

final class ConcernReasonsTypeToken
		extends
			TypeToken<ArrayList<CancelReason>> {
	final ConcernReasonsTask task;

	ConcernReasonsTypeToken(ConcernReasonsTask task) {
		this.task = task;
	}
}

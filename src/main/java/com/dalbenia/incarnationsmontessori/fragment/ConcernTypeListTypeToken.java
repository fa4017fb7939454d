/*
 * Gson type token whose subclass keeps the generic type ArrayList<ConcernTypeCategory> available
 * at runtime, so the concern list can be deserialized.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ConcernTypeCategory;

import java.util.ArrayList;

final class ConcernTypeListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ConcernTypeCategory>> {
	final ConcernTypesLoadTask owner;
	
	ConcernTypeListTypeToken(ConcernTypesLoadTask owner) {
		this.owner = owner;
	}
}

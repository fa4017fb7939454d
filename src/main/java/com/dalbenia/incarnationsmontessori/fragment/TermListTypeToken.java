/*
 * Captures the generic type ArrayList<AcademicTerm> so that Gson in TermsTask can deserialize the
 * terms JSON into that list type.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.AcademicTerm;

final class TermListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<AcademicTerm>> {
	final TermsTask outer;

	TermListTypeToken(TermsTask task) {
		outer = task;
	}
}

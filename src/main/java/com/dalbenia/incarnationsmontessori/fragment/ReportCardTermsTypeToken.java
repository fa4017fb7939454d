/*
 * Gives ReportCardTermsTask a Type for ArrayList<AcademicTermEvaluation>; as a subclass it records
 * the type argument that erasure would drop from a class literal.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.AcademicTermEvaluation;

import java.util.ArrayList;

// captures the generic list type for JSON deserialization
final class ReportCardTermsTypeToken extends
		TypeToken<ArrayList<AcademicTermEvaluation>> {
	final ReportCardTermsTask task;

	ReportCardTermsTypeToken(final ReportCardTermsTask task) {
		this.task = task;
	}
}

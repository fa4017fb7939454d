package com.dalbenia.incarnationsmontessori.fragment;

import com.google.a.c.a_2;
import com.dalbenia.incarnationsmontessori.model.AcademicTermEvaluation;

import java.util.ArrayList;

// captures the generic list type for JSON deserialization
final class ReportCardTermsTypeToken extends
		a_2<ArrayList<AcademicTermEvaluation>> {
	final ReportCardTermsTask task;

	ReportCardTermsTypeToken(final ReportCardTermsTask task) {
		this.task = task;
	}
}

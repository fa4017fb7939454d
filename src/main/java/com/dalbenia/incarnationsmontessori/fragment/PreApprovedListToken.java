package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.GatePass;

import java.util.ArrayList;

/**
 * Carries ArrayList<GatePass> for Gson. The task argument is unused.
 */
final class PreApprovedListToken extends com.google.a.c.a_2<ArrayList<GatePass>> {
	PreApprovedListToken(TodayPickupsLoadTask paramTodayPickupsLoadTask) {
	}
}

/*
 * Gson type token for ArrayList<GatePass>, used by TodayPickupsLoadTask to decode the
 * PreApprovedGatePasses array.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.GatePass;

import java.util.ArrayList;

final class PreApprovedListToken extends com.google.gson.reflect.TypeToken<ArrayList<GatePass>> {
	PreApprovedListToken(TodayPickupsLoadTask paramTodayPickupsLoadTask) {
	}
}

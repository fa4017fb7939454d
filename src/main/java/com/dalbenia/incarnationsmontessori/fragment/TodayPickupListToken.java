/*
 * Gson type token for ArrayList<VisitorEntry>, used by TodayPickupsLoadTask to decode the
 * TodayPickups array.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.VisitorEntry;

import java.util.ArrayList;

final class TodayPickupListToken extends com.google.gson.reflect.TypeToken<ArrayList<VisitorEntry>> {
	TodayPickupListToken(TodayPickupsLoadTask paramTodayPickupsLoadTask) {
	}
}

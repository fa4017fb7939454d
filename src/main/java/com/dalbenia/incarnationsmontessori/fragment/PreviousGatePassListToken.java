/*
 * Gson type token for ArrayList<GatePass>, used by PreviousGatePassesLoadTask to decode the
 * previous pass JSON into GatePass objects.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.GatePass;

import java.util.ArrayList;

final class PreviousGatePassListToken extends com.google.gson.reflect.TypeToken<ArrayList<GatePass>> {
	PreviousGatePassListToken(PreviousGatePassesLoadTask paramPreviousGatePassesLoadTask) {
	}
}

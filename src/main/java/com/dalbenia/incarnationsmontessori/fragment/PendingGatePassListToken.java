/*
 * Gson type token capturing ArrayList<GatePass>, used by PendingGatePassLoadTask to decode the
 * pending pass JSON into GatePass objects.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.GatePass;

import java.util.ArrayList;

final class PendingGatePassListToken extends com.google.gson.reflect.TypeToken<ArrayList<GatePass>> {
	PendingGatePassListToken(PendingGatePassLoadTask paramPendingGatePassLoadTask) {
	}
}

/*
 * Gson type token for ArrayList<ServiceTicketStatus>, giving ConcernRequestsTask the full generic
 * type that erasure would otherwise hide.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.ServiceTicketStatus;

import java.util.ArrayList;

final class ConcernRequestsTypeToken extends
		TypeToken<ArrayList<ServiceTicketStatus>> {
	final ConcernRequestsTask task;

	ConcernRequestsTypeToken(ConcernRequestsTask task) {
		this.task = task;
	}
}

/*
 * Captures the generic type ArrayList<FeeAccount> so Gson can turn the fee payment JSON array into
 * typed FeeAccount items.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.FeeAccount;

import java.util.ArrayList;

final class FeeListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<FeeAccount>> {
	final LoadFeePaymentTask task;

	FeeListTypeToken(LoadFeePaymentTask loadfeepaymenttask) {
		task = loadfeepaymenttask;
	}
}

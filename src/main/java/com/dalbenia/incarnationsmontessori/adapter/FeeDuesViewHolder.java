/*
 * Caches the three text views of one fee-due row so that FeeDuesAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

final class FeeDuesViewHolder {

	TextView balanceView;
	TextView feeTypeView;
	TextView payableView;
	final FeeDuesAdapter adapter;

	FeeDuesViewHolder(FeeDuesAdapter adapter) {
		this.adapter = adapter;
	}
}

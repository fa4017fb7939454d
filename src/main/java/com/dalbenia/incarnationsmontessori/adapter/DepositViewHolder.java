/*
 * Caches the five text views of one deposit row so getView skips repeated lookups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class DepositViewHolder {
	TextView date;
	TextView amount;
	TextView receipt;
	TextView categoryName;
	TextView feeAccountName;
}

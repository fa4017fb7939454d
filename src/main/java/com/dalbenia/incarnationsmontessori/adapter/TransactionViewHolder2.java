/*
 * Caches one transaction row's five text views, which use the deposit row's ids.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class TransactionViewHolder2 {
	TextView date;
	TextView amount;
	TextView receipt;
	TextView categoryName;
	TextView feeAccountName;
}

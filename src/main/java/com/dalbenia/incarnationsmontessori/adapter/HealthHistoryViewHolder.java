/*
 * Holds the seven text views of one health history row for reuse by HealthHistoryAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class HealthHistoryViewHolder {
	TextView type;
	TextView date;
	TextView observedAt;
	TextView medicineGiven;
	TextView medicine;
	TextView doctor;
	TextView description;
}

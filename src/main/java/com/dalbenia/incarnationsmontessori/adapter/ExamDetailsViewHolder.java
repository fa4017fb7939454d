/*
 * Caches the three text views and the card of one exam row, so ExamDetailsAdapter looks them up
 * once per inflated row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.TextView;

public final class ExamDetailsViewHolder {
	TextView examName;
	TextView examType;
	TextView examDate;
	CardView card;
}

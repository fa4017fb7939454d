/*
 * Caches the name text view of one exam list row for ExamListAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class ExamViewHolder {
	TextView examName;
}

/*
 * Holds the three text views of one subject result row, which SubjectResultAdapter stores as the
 * row's tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class SubjectResultViewHolder {
    TextView subjectName;
    TextView percentage;
    TextView rank;
}

/*
 * Caches a subject row's name and topic count views for SubjectsAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class SubjectViewHolder {
    TextView subjectText, topicCountText;
}

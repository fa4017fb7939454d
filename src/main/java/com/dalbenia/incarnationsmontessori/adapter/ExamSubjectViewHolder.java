/*
 * Caches the seven text views of one subject row, so that ExamSubjectAdapter finds them only once
 * per inflated view and keeps them in the row's tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class ExamSubjectViewHolder {
    TextView subjectName;
    TextView subjectDate;
    TextView minMarks;
    TextView maxMarks;
    TextView questionCount;
    TextView duration;
    TextView timing;
}

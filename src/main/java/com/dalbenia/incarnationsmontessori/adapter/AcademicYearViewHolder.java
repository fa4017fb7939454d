package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.MyGridView;

/**
 * Caches the views of one academic-year row.
 */
public final class AcademicYearViewHolder {
    TextView academicYearText;
    TextView messageText;
    MyGridView kitsGrid;
}

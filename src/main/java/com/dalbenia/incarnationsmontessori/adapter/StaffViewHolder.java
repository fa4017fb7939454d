/*
 * Caches the views of one staff row, so that StaffAdapter looks them up only once per inflated
 * row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class StaffViewHolder {
    TextView nameView, typeView, subjectView, countView;
    ImageView iconView;
}

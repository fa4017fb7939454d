/*
 * Caches the title, counts, icon and card of one subject tile so that SubjectAdapter can rebind
 * recycled tiles cheaply.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

public final class SubjectViewHolder2 {
TextView subjectName;
CardView cardView;
TextView chaptersCount;
TextView questionsCount;
ImageView subjectImage;
}

/*
 * Caches the child views of one chapter row so that ChapterAdapter can rebind a recycled row
 * without searching its layout again.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public final class ChapterViewHolder {

    TextView chapterName;
    CardView cardView;
    TextView description;
    TextView topicCount;
    TextView questionsCount;
    View gradientView;
}

package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the heading, date and status-icon views of one listed event row.
 */
public final class ListEventViewHolder {
    TextView headingView;
    TextView durationView;
    ImageView statusImage;
}

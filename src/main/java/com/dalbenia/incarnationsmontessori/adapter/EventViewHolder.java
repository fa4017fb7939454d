/*
 * Caches one event row's heading, duration and status-icon views.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EventViewHolder {
    TextView headingView;
    TextView durationView;
    ImageView statusImage;
}

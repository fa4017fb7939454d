/*
 * Caches the five text views of one event row so getView avoids repeated lookups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class EventListViewHolder {
    TextView headingView;
    TextView descriptionView;
    TextView durationView;
    TextView attachmentView;
    TextView eventTypeView;
}

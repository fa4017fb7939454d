/*
 * Caches the single topic name view of a row for TopicsAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class TopicViewHolder {
    TextView topicText;
}

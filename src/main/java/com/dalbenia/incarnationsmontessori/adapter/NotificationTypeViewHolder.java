/*
 * Holds the date, message and type text views of one notification row, so that
 * NotificationTypeAdapter can reuse the row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class NotificationTypeViewHolder {
	TextView dateView;
	TextView messageView;
	TextView typeView;
}

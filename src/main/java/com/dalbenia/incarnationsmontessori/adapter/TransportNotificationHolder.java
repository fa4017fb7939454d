/*
 * Caches the date and message TextViews of one TransportNotificationAdapter row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class TransportNotificationHolder {
    TextView dateView;
    TextView messageView;
}

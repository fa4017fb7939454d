/*
 * Caches the five text views of one concern row between binds.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class ParentConcernHolder {
    TextView category;
    TextView date;
    TextView details;
    TextView referenceNo;
    TextView viewDetails;
}

/*
 * Holds a title view and a custom expanded chapter list so a row can be rebound without looking
 * them up again.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

public final class ExpandedListHolder {
    ExpandedListViewCustom chaptersList;
    TextView title;
}

/*
 * Adds nothing to NonScrollListView; it inherits the measuring that makes the list as tall as all
 * its rows, under a second class name.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height list, as the attachment lists name it.
 */
public class ExpandedListViewCustom extends NonScrollListView {

    public ExpandedListViewCustom(Context context) {
        super(context);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

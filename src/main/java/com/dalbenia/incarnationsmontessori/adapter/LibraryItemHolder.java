/*
 * Caches a library row's title and author views for reuse by LearningLibraryAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class LibraryItemHolder {

	TextView titleView;
	TextView authorView;
}

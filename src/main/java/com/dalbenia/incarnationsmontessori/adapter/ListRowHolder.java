/*
 * Holds a title, an icon and a nested list view for one list row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

public final class ListRowHolder {
	TextView  title;
	ImageView icon;
	NonScrollListView list;
}

/*
 * Groups an icon and three text views for one row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileLabelHolder
{
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
}

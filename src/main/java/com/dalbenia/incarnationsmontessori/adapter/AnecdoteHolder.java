/*
 * Caches one anecdote row's name, details, remarks and picture views so that getView can skip
 * repeated lookups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AnecdoteHolder 
{
	TextView nameView;
	TextView detailsView;
	TextView remarksView;
	ImageView picView;
}

/*
 * Caches every child view of a message row, from layout containers and labels to images, a delete
 * button and a progress bar, so a recycled row needs no view lookups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Message view holder
 */
public final class MessageViewHolder {
	
	RelativeLayout container;
	LinearLayout topRow;
	LinearLayout bottomRow;
	
	TextView nameText;
	TextView subjectText;
	TextView descriptionText;
	TextView dateText;
	TextView fromText;
	TextView priceText;
    ImageView arrowImage;
    ImageView avatarImage;
    ImageButton deleteButton;
    
    ProgressBar progressBar;
}

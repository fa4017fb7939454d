/*
 * Holds references to the title, icon, download image, container, progress bar, content layout and
 * divider views of a single content row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContentViewHolder {

    TextView titleView;
    ImageView imageView;
    ImageView downloadImage;
    LinearLayout container;
    ProgressBar progressBar;
    RelativeLayout contentLayout;
    View belowView;
}

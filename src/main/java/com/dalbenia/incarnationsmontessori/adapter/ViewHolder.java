/*
 * Caches a row's download button, preview image and progress bar for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ViewHolder {
    ImageView downloadImage, thumbnailView;
    ProgressBar progressBar;
}

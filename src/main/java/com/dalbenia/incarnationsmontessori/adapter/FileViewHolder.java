/*
 * Caches one list row's three views, stored as the row view's tag by FileListAdapter2.getView.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

public final class FileViewHolder {
    ImageView thumbnail;
    ImageView downloadIcon;
    ProgressBar progressBar;
}

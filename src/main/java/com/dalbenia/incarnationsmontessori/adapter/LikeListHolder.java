/*
 * Caches the name, class-and-section, date and photo views of one LikeListAdapter row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class LikeListHolder {
    TextView nameView;
    TextView codeView;
    TextView dateView;
    ImageView imageView;
}

/*
 * Caches the views of one sibling row, so that getView looks them up only once per inflated row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SiblingViewHolder {
    TextView nameView, classView, branchView;
    ImageView profileImage, deleteButton;
    LinearLayout container;
}

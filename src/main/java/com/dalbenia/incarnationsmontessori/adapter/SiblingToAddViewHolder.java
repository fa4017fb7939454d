/*
 * Caches the views of one add-sibling row, so that getView looks them up only once per inflated
 * row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

public final class SiblingToAddViewHolder {
    TextView nameView, classView;
    ImageView profileImage, checkImage;
    CardView card;
}

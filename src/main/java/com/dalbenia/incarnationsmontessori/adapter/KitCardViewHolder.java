/*
 * Caches the kit card's three text views and its card view, so a recycled grid cell skips repeated
 * lookups.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.TextView;

public final class KitCardViewHolder {
    TextView kitName;
    TextView itemsCount;
    TextView purchasedLabel;
    CardView card;
}

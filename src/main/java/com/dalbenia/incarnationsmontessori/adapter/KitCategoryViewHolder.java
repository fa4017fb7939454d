/*
 * Caches a kit category card's name, count and purchased labels and the clickable card, for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.TextView;

public final class KitCategoryViewHolder {
    TextView categoryNameText;
    TextView itemsCountText;
    TextView purchasedText;
    CardView cardView;
}

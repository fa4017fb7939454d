/*
 * Caches the image container, the text views and the item image of one store item row, so that
 * StoreItemAdapter looks them up only once per inflated row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class StoreItemViewHolder {
    RelativeLayout imageContainer;
    TextView nameView;
    TextView priceView;
    TextView colorView;
    TextView sizeView;
    TextView quantityView;
    TextView descriptionView;
    TextView languageView;
    TextView brandView;
    ImageView itemImage;
}

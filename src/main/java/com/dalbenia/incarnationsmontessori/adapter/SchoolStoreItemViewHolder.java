/*
 * Plain holder for one store item row: text, image and layout views with package access, set and
 * read by adapters in this package. It has no behaviour of its own, so adding a view to the row
 * means adding a field here.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one individual store item row.
 */
public final class SchoolStoreItemViewHolder {
    TextView brandNameView;
    TextView itemNameView;
    TextView itemPriceView;
    TextView mrpView;
    TextView totalView;
    TextView gstView;
    TextView quantityView;
    TextView colourView;
    TextView sizeView;
    TextView sizeChartView;
    TextView addToCartView;
    ImageView itemImageView;
    ImageView minusView;
    ImageView plusView;
    RelativeLayout sizeLayout;
    RelativeLayout colourLayout;
    RelativeLayout imageLayout;
    RelativeLayout quantityLayout;
}

/*
 * Holds the views of one row so they can be reused when the row is recycled; it has no behaviour
 * of its own, and its package-private fields can be set and read only from this package.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one kit item row.
 */
public final class ItemViewHolder {
    TextView subCatNameView;
    TextView itemNameView;
    TextView brandNameView;
    TextView vendorNameView;
    TextView itemPriceView;
    TextView mrpView;
    TextView totalView;
    TextView gstView;
    TextView quantityView;
    TextView sizeView;
    TextView sizeChartView;
    TextView hashtricView;
    ImageView checkView;
    ImageView itemImageView;
    ImageView minusView;
    ImageView plusView;
    View sizeLayout;
    View itemImageLayout;
}

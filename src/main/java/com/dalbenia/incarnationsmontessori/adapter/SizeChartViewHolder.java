/*
 * Holds one image view and seven text views for a size chart row, among them price, size, colour,
 * quantity and status.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SizeChartViewHolder
{

    public SizeChartViewHolder()
    {
    }

    ImageView image;
    TextView priceText;
    TextView titleText;
    TextView detailText;
    TextView sizeText;
    TextView statusText;
    TextView colourText;
    TextView quantityText;
}

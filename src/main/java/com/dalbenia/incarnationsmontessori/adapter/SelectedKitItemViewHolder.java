/*
 * Holds a selected kit row's four text views; SelectedKitItemsAdapter keeps it in the row tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class SelectedKitItemViewHolder
{

    public SelectedKitItemViewHolder()
    {
    }

    TextView nameText;
    TextView priceText;
    TextView sizeText;
    TextView quantityText;
}

/*
 * Caches a selected individual item row's views, so SelectedIndividualItemsAdapter looks them up
 * once per inflated row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelectedIndividualItemViewHolder
{

    public SelectedIndividualItemViewHolder()
    {
    }

    TextView nameText;
    TextView priceText;
    TextView sizeText;
    TextView quantityText;
    TextView colourText;
    ImageView deleteButton;
}

/*
 * Holds a vendor row's name, amount, pay button and payment mode views plus the nested variant
 * list; VendorFeesAdapter keeps it in the row tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

public final class VendorViewHolder
{

    public VendorViewHolder()
    {
    }

    TextView vendorNameText;
    TextView invoiceAmountText;
    TextView payNowButton;
    TextView paymentModeText;
    NonScrollListView itemsList;
}

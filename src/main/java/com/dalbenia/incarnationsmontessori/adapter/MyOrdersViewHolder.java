/*
 * Plain holder for the text views of one order row, with package access so adapters in this
 * package can fill and read it. It has no behaviour of its own; a new row view means a new field
 * here.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

/**
 * Caches the views of one order row.
 */
public final class MyOrdersViewHolder {
    TextView transactionIdView;
    TextView amountView;
    TextView dateView;
    TextView paymentModeView;
    TextView payNowView;
    TextView viewItemsView;
    TextView cancelOrderView;
    TextView statusView;
    TextView receiptNoView;
    TextView kitNameView;
    TextView deliveryAddressHeaderView;
    TextView addressTitleView;
    TextView personMobileView;
    TextView addressView;
    TextView nearestLocalityView;
    TextView trackView;
}

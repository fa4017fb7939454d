/*
 * Holds the views of one fee account row, filled in by FeeAccountAdapter when the row is inflated,
 * together with the adapter that created it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

final class FeeAccountViewHolder {

        TextView accountName;
        TextView balance;
        TextView payButton;
        TextView immediateBalance;
        NonScrollListView feeTypeList;


    final FeeAccountAdapter adapter;

    FeeAccountViewHolder(FeeAccountAdapter adapter) {
        this.adapter = adapter;
    }
}

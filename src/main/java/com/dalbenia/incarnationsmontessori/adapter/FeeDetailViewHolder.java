/*
 * Looks up the fee type, paid amount and balance text views of one fee detail row once, when
 * FeeDetailsAdapter inflates the row, so later binds reuse them. The view passed in must be that
 * inflated row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class FeeDetailViewHolder {
    TextView feeType;
    TextView amountPaid;
    TextView balance;
    final FeeDetailsAdapter adapter;

    public FeeDetailViewHolder(FeeDetailsAdapter adapter, View view) {
        this.adapter = adapter;
        feeType = (TextView) view.findViewById(R.id.feeType_tv);
        amountPaid = (TextView) view.findViewById(R.id.feeAmountPaid_tv);
        balance = (TextView) view.findViewById(R.id.feeBalance_tv);
    }
}

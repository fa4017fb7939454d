/*
 * Holds the four text views of one transaction-status row, so FeeTransactionStatusAdapter finds
 * them once per inflated view and only updates text and fonts on each bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class StatusViewHolder
{
    final FeeTransactionStatusAdapter adapter;
    TextView amountText;
    TextView dateTimeText;
    TextView statusText;
    TextView transactionIdText;

    public StatusViewHolder(FeeTransactionStatusAdapter feeTransactionStatusAdapter,View view)
    {
        this.adapter = feeTransactionStatusAdapter;
        this.dateTimeText = (TextView) view.findViewById(R.id.txv_date_time);
        this.amountText = (TextView) view.findViewById(R.id.txv_amount);
        this.statusText = (TextView)view.findViewById(R.id.txv_status);
        this.transactionIdText = (TextView)view.findViewById(R.id.txv_online_transaction_id);
    }
}

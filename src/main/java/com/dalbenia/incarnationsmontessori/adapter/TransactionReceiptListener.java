/*
 * Handles taps on a transaction row's receipt label the same way as the email icon: it reads the
 * row position from the tag and passes that transaction to onTransactionClick.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class TransactionReceiptListener implements View.OnClickListener
{
    final TransactionAdapter adapter;
    TransactionReceiptListener(TransactionAdapter adap)
    {
        adapter = adap;
    }

    @Override
    public final void onClick(View v)
    {
        int pos = Integer.parseInt(v.getTag().toString());
        adapter.listener.onTransactionClick((adapter.transactions.get(pos)));
    }
}

/*
 * Handles taps on a transaction row's email icon: it parses the position tag set by
 * TransactionAdapter.getView and forwards that transaction to the adapter's
 * TransactionClickListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class TransactionEmailListener implements View.OnClickListener
{

    final TransactionAdapter adapter;

    TransactionEmailListener(TransactionAdapter adap)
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

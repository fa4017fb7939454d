/*
 * Finds the six views of one installment row once, when FeeInstallmentAdapter inflates it, and
 * sets the adapter's typeface on the five text views. FeeInstallmentAdapter.getView then only sets
 * the texts and the nested list's adapter on each bind. The adapter must already have its typeface
 * loaded, which its constructor ensures.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

final class FeeInstallmentViewHolder {
    TextView balance;
    TextView balanceLabel;
    TextView installmentName;
    NonScrollListView feeTypeList;
    TextView paidAmount;
    TextView totalFee;
    final FeeInstallmentAdapter adapter;

    public FeeInstallmentViewHolder(FeeInstallmentAdapter adapter, View view) {
        this.adapter = adapter;
        installmentName = (TextView) view.findViewById(R.id.txv_installment);
        balance = (TextView) view.findViewById(R.id.txv_balance);
        totalFee = (TextView) view.findViewById(R.id.txv_total_fee);
        paidAmount = (TextView) view.findViewById(R.id.txv_paid_amount);
        // The balance label gets the font here but no text from the adapter.
        balanceLabel = (TextView) view.findViewById(R.id.txv_balance_text);
        feeTypeList = (NonScrollListView) view.findViewById(R.id.lst_fee_types);
        installmentName.setTypeface(adapter.typeface);
        balance.setTypeface(adapter.typeface);
        totalFee.setTypeface(adapter.typeface);
        paidAmount.setTypeface(adapter.typeface);
        balanceLabel.setTypeface(adapter.typeface);
    }
}

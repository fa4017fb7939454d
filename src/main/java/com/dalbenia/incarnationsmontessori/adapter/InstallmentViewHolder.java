/*
 * Looks up the text views and nested fee-type list of one installment row once per inflated view.
 * At that moment it applies the owning InstallmentAdapter's typeface, in bold for the installment
 * name. Because fonts are set only here, recycled rows keep them and InstallmentAdapter.getView
 * only has to change text.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

final class InstallmentViewHolder
{
    final InstallmentAdapter adapter;
    TextView installmentText;
    TextView totalFeeText;
    TextView paidText;
    TextView balanceText;
    TextView balanceLabel;
    NonScrollListView feeTypesList;

    public InstallmentViewHolder(InstallmentAdapter installmentAdapter, View view)
    {
        this.adapter = installmentAdapter;
        this.installmentText = (TextView) view.findViewById(R.id.txv_installment);
        this.balanceText = (TextView) view.findViewById(R.id.txv_balance);
        this.totalFeeText = (TextView)view.findViewById(R.id.txv_total_fee);
        this.paidText = (TextView)view.findViewById(R.id.txv_paid_amount);
        // The balance label is only styled here; InstallmentAdapter never sets its text, so its
        // text comes from the layout.
        this.balanceLabel = (TextView)view.findViewById(R.id.txv_balance_text);
        this.feeTypesList = (NonScrollListView) view.findViewById(R.id.lst_fee_types);

        this.installmentText.setTypeface(this.adapter.typeface, Typeface.BOLD);
        this.balanceText.setTypeface(this.adapter.typeface);
        this.totalFeeText.setTypeface(this.adapter.typeface);
        this.paidText.setTypeface(this.adapter.typeface);
        this.balanceLabel.setTypeface(this.adapter.typeface);
    }
}

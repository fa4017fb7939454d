/*
 * Finds the six text views of a fee-type detail row once, applies the adapter's typeface to each
 * and starts the second line hidden. FeeTypeDetailsAdapter stores it as the row tag and decides
 * the second line's visibility on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class FeeTypeDetailsHolder {
    TextView nameView, subNameView, balanceView, totalFeeView, paidView, balanceTextView;
    final FeeTypeDetailsAdapter adapter;

    public FeeTypeDetailsHolder(FeeTypeDetailsAdapter adapter, final View convertView) {
        this.adapter = adapter;
        nameView = convertView.findViewById(R.id.txv_name);
        subNameView = convertView.findViewById(R.id.txv_name2);
        balanceView = convertView.findViewById(R.id.txv_balance);
        totalFeeView = convertView.findViewById(R.id.txv_total_fee);
        paidView = convertView.findViewById(R.id.txv_paid_amount);
        balanceTextView = convertView.findViewById(R.id.txv_balance_text);
        nameView.setTypeface(adapter.typeface);
        subNameView.setTypeface(adapter.typeface);
        balanceView.setTypeface(adapter.typeface);
        totalFeeView.setTypeface(adapter.typeface);
        paidView.setTypeface(adapter.typeface);
        balanceTextView.setTypeface(adapter.typeface);
        // The second line stays hidden until getView finds a due date or installment name to show.
        subNameView.setVisibility(View.GONE);
    }
}

/*
 * Builds an HTML list of a tapped fee type's installment balances and shows it in the adapter's
 * shared dialog.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.text.Html;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.FeeTypeBalance;
import com.dalbenia.incarnationsmontessori.model.InstallmentBalance;

import java.util.ArrayList;

final class FeeTypeClickListener implements View.OnClickListener {
    final FeeTypeAdapter adapter;

    FeeTypeClickListener(FeeTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        FeeTypeBalance item = (FeeTypeBalance) view.getTag();
        ArrayList<InstallmentBalance> installments = item.installments;
        String text = "";
        for (InstallmentBalance installment : installments) {
            // Each installment adds a line break, a bold name with a dash, the balance and another
            // break, so a balance of 2500.0 becomes Rs.2500. An empty list leaves the dialog text
            // empty.
            text = text + "<br><b>" + installment.installmentName + " - </b>Rs." + adapter.amountFormat.format(
                    installment.installBalance) + "<br>";
        }
        adapter.installmentsView.setText(Html.fromHtml(text));
        if (adapter.dialog != null && !adapter.dialog.isShowing()) {
            adapter.dialog.show();
        }
    }
}

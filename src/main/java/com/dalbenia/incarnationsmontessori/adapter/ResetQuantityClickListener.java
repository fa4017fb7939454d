/*
 * Sets the tapped row's item back to its minQuantity, redraws the list and passes that quantity to
 * the adapter's quantity task. For example, quantity 7 with minQuantity 1 becomes 1.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

final class ResetQuantityClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    ResetQuantityClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);

        item.quantity = item.minQuantity;
        adapter.notifyDataSetChanged();
        adapter.startItemQuantityTask(item, item.quantity);
    }
}

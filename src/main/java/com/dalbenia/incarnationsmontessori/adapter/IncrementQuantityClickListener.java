/*
 * Raises the quantity of the tapped row's item by one, recomputes its prices and sends the new
 * quantity through the adapter's quantity task.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

final class IncrementQuantityClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    IncrementQuantityClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);

        // Caps the quantity at 19: 18 becomes 19, while at 19 nothing changes except the redraw
        // below, which runs either way.
        if (item.quantity < 19) {
            item.quantity++;
            // Prices are recalculated before the new quantity is applied, so the quantity task sees
            // updated totals.
            SchoolStoreItemAdapter.calculatePrices(item);
            adapter.startItemQuantityTask(item, item.quantity);
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lowers the quantity of the tapped row's item by one, recomputes its prices, redraws the list and
 * sends the change through the adapter's quantity task.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

final class DecrementQuantityClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    DecrementQuantityClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);

        int quantity = item.quantity - 1;
        // A step down to zero is replaced by minQuantity: quantity 3 becomes 2, but quantity 1
        // becomes minQuantity rather than 0.
        if (quantity == 0) {
            item.quantity = item.minQuantity;
        } else {
            item.quantity = quantity;
        }
        SchoolStoreItemAdapter.calculatePrices(item);
        adapter.notifyDataSetChanged();
        adapter.startItemQuantityTask(item, quantity);
    }
}

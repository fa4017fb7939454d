/*
 * Lowers the quantity of the tapped row's item by one, only while the item is selected and above a
 * floor, then redraws its prices through updatePriceViews.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

final class SizeDecreaseClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    SizeDecreaseClickListener(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        // The floor is 1, or the assigned quantity for items whose quantity is not editable, e.g.
        // with floor 1 a quantity of 3 goes to 2 and 1 stays 1.
        int min = 1;

        if (currentItem.isQuantityEditable == 0) {
            min = currentItem.assignedItemQuantity;
        }

        boolean selected = currentItem.isSelected;

        int quantity = currentItem.quantity;

        if (selected && quantity > min) {
            currentItem.quantity = --quantity;

            adapter.updatePriceViews(currentItem);
        }
    }
}

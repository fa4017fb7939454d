/*
 * Raises the quantity of the tapped row's item by one, up to 19, selecting the item first if
 * needed, then recalculates prices through updatePriceViews.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

final class SizeIncreaseClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    SizeIncreaseClickListener(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        boolean selected = currentItem.isSelected;

        if (!selected) {
            // select the current item first
            currentItem.checkImage.performClick();
            // performClick ran CheckToggleClickListener, which reset quantity to the assigned
            // value, so quantity is read only after it, e.g. assigned 1 ends at 2.
            selected = true;
        }

        int quantity = currentItem.quantity;

        // The cap is 19: a quantity of 18 can still rise to 19, and 19 stays 19.
        if (selected && quantity < 19) {
            currentItem.quantity = ++quantity;
            adapter.updatePriceViews(currentItem);
        }
    }
}

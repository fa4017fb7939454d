/*
 * Handles the confirm tap in the store item options dialog. It applies the chosen entry from the
 * size list to the item, recomputes the item's prices, refreshes the rows and closes the adapter's
 * options dialog. The debounce time and the selected index both live on the shared
 * SchoolStoreItemAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.SystemClock;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

import java.util.ArrayList;

final class AddToCartClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;
    final SchoolStoreIndividualItemsModelClass item;
    final ArrayList sizes;

    AddToCartClickListener(SchoolStoreItemAdapter adapter, ArrayList arrayList, SchoolStoreIndividualItemsModelClass schoolStoreIndividualItemsModelClass) {
        this.adapter = adapter;
        this.sizes = arrayList;
        this.item = schoolStoreIndividualItemsModelClass;
    }

    public final void onClick(View view) {
        // Taps within 1000 ms of the last accepted one are ignored. With lastClickTime at 5000, a
        // tap at 5600 gives 600 and does nothing, while a tap at 6000 passes and becomes the new
        // time.
        if (SystemClock.elapsedRealtime() - this.adapter.lastClickTime >= 1000) {
            this.adapter.lastClickTime = SystemClock.elapsedRealtime();

            // Apply selected size
            if (this.adapter.selectedIndex >= 0) {
                // A negative selectedIndex means no size was picked, so only the price and refresh
                // steps run; otherwise the index must lie inside the sizes list.
                SchoolStoreIndividualItemSizesModelClass selectedSize =
                        (SchoolStoreIndividualItemSizesModelClass) sizes.get(adapter.selectedIndex);

                adapter.applySize(sizes.size(), selectedSize, item);
            }

            // Recalculate prices
            SchoolStoreItemAdapter.calculatePrices(item);

            // Refresh the list
            adapter.notifyDataSetChanged();

            // Close the dialog
            adapter.optionsDialog.dismiss();
        }
    }
}

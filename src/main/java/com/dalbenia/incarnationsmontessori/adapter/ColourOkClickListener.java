/*
 * Handles OK in the colour chooser. Taps within 1000 ms of the adapter's last accepted tap are
 * ignored. Otherwise it applies the colour at the adapter's selectedIndex to the item, recomputes
 * prices, redraws the list and closes the shared dialog.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.SystemClock;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

import java.util.ArrayList;

final class ColourOkClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;
    final ArrayList colours;
    final SchoolStoreIndividualItemsModelClass item;

    ColourOkClickListener(SchoolStoreItemAdapter adapter, ArrayList colours, SchoolStoreIndividualItemsModelClass item) {
        this.adapter = adapter;
        this.colours = colours;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000) {
            return;
        } else {
            adapter.lastClickTime = SystemClock.elapsedRealtime();

            // selectedIndex is -1 when no colour was tapped or preselected; the dialog then still
            // closes, with the item unchanged.
            if (adapter.selectedIndex >= 0)
                adapter.applyColour(colours.size(), (SchoolStoreIndividualItemColoursModelClass) colours.get(adapter.selectedIndex), item);
            SchoolStoreItemAdapter.calculatePrices(item);
            adapter.notifyDataSetChanged();
            adapter.optionsDialog.dismiss();
        }
    }
}

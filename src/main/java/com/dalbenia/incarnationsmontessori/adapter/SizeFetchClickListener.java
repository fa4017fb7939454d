/*
 * Starts SizeChartLoadTask2 for the tapped row's item when the device has an active, connected
 * network. The task gets the item's category id and name, item id, sizeChartId and current
 * variantId; otherwise a short toast is shown.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

final class SizeFetchClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    SizeFetchClickListener(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        final String categoryName = currentItem.categoryName;

        final int categoryId = currentItem.categoryId;
        final int itemId = currentItem.itemId;
        // size holds the item's sizeChartId, the same value getView checks before showing this
        // link.
        final int size = currentItem.sizeChartId;
        final int variantId = currentItem.variantId;

        // check whether device is connected through wifi or mobile data
        adapter.connectivityManager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The connectivity manager is stored on the adapter; a null active network means offline.
        if (adapter.connectivityManager.getActiveNetworkInfo() != null && adapter.connectivityManager.getActiveNetworkInfo().isAvailable() && adapter.connectivityManager.getActiveNetworkInfo().isConnected()) {
            new SizeChartLoadTask2(adapter, categoryId, itemId, categoryName, size, variantId).execute(new String[0]);
        } else {
            Toast.makeText(adapter.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Opens the size chart for the tapped row. The view's tag, set to the row position in getView,
 * selects the item, whose group name, category, group id, viewType and item id are handed to
 * SizeChartLoadTask. The task starts only when an active network is available and connected;
 * otherwise a toast is shown.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

final class SizeChartClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    SizeChartClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the boxed int set in getView; parsing its text gives back the position.
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);
        String itemGroupName = item.itemGroupName;
        int categoryId = item.categoryId;
        int itemGroupId = item.itemGroupId;
        int viewType = item.viewType;
        int itemId = item.itemId;
        adapter.connectivityManager = (ConnectivityManager) adapter.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (adapter.connectivityManager.getActiveNetworkInfo() == null
                || !adapter.connectivityManager.getActiveNetworkInfo()
                .isAvailable()
                || !adapter.connectivityManager.getActiveNetworkInfo()
                .isConnected()) {
            Toast.makeText(adapter.context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        } else {
            new SizeChartLoadTask(adapter, categoryId, itemGroupId, itemGroupName,
                    viewType, itemId).execute(
                    new String[0]);
        }
    }
}

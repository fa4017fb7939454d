package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

/**
 * Handles the colour control on a store row; the view's tag must hold the row position as text.
 */
final class WishlistClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    WishlistClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);
        // The item object is handed over so its colour can be chosen.
        adapter.showColourDialog(item);
    }
}

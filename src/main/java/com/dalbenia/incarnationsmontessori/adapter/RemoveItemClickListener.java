/*
 * Reads the row position from the tapped view's tag and opens the adapter's size dialog for that
 * row's item. The tag's text must parse as an int that lies within the items list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

final class RemoveItemClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    RemoveItemClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);
        adapter.showSizeDialog(item);
    }
}

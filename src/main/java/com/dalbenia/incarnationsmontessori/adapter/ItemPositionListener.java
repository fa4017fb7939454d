/*
 * Stores the tapped row of the size chooser list in the adapter's shared selectedIndex, replacing
 * the preselection or -1 set by showSizeDialog.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.AdapterView;

final class ItemPositionListener implements AdapterView.OnItemClickListener {
    final SchoolStoreItemAdapter adapter;

    ItemPositionListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedIndex = position;
    }
}

/*
 * Stores the tapped row of the colour chooser in the adapter's shared selectedIndex, which
 * ColourOkClickListener reads when OK is pressed.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.AdapterView;

final class ItemPositionListener2 implements AdapterView.OnItemClickListener {
    final SchoolStoreItemAdapter adapter;

    ItemPositionListener2(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedIndex = position;
    }
}

/*
 * Row tap handler for a multi-select pick list. Each tap flips the selected flag of the
 * PickListItem at the tapped position, and joinSelectedItems can read these flags when
 * ApplySelectionListener gets the same list.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.PickListItem;

import java.util.ArrayList;

final class ItemCheckToggleListener implements AdapterView.OnItemClickListener {
    final FillDynamicFormActivity activity;
    final ArrayList items;
    
    ItemCheckToggleListener(FillDynamicFormActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * position indexes items directly, so the adapter must list them in the same order. Tapping a
     * row twice restores its original state.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((PickListItem) this.items.get(position)).selected = !((PickListItem) this.items.get(position)).selected;
    }
}

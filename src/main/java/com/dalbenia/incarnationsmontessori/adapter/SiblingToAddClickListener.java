/*
 * Toggles the single selected sibling in the add-sibling list and reports the choice to the
 * adapter's PageListener. It reports 0 when a row is unselected and the row's student id when one
 * is chosen.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;

final class SiblingToAddClickListener implements View.OnClickListener {
    final SiblingsToAddAdapter adapter;

    SiblingToAddClickListener(SiblingsToAddAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AccountInfo listModel = (AccountInfo) v.getTag();
        boolean previousSelection = listModel.selected;
        if (previousSelection) {
            listModel.checkImage.setImageResource(R.drawable.uncheck);
            // Tapping the row that is already selected clears the choice, so the listener receives
            // 0 instead of an id.
            adapter.listener.onPageChanged(0);
        } else {
            listModel.checkImage.setImageResource(R.drawable.check);
            adapter.listener.onPageChanged(Integer.parseInt(listModel.studentId));
        }
        // Every row, the clicked one included, is reset here, which leaves at most one row
        // selected. checkImage is set only in getView, so each sibling must have been bound before
        // this runs.
        for (AccountInfo siblingModel : adapter.siblings) {
            siblingModel.selected = false;
            siblingModel.checkImage.setImageResource(R.drawable.uncheck);
        }
        // Example: tapping unselected row B with studentId "12" reports 12, clears all rows, then
        // marks only B; notifyDataSetChanged rebinds the rows, and B's check mark reappears.
        listModel.selected = !previousSelection;
        adapter.notifyDataSetChanged();
    }
}

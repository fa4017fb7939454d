/*
 * Mirrors the select-all checkbox into the fragment. It records the state in selectAll, then
 * checks or unchecks every row of examsList, one for each entry in items.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.CompoundButton;

final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OtherExamsReportCardFragment fragment;

    SelectAllCheckListener(OtherExamsReportCardFragment otherExamsReportCardFragment) {
        this.fragment = otherExamsReportCardFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.selectAll = isChecked;
        int i;
        // The row count is taken from items, so examsList is expected to hold one row per item.
        if (isChecked) {
            for (i = 0; i < this.fragment.items.size(); i++) {
                this.fragment.examsList.setItemChecked(i, true);
            }
            return;
        }
        for (i = 0; i < this.fragment.items.size(); i++) {
            this.fragment.examsList.setItemChecked(i, false);
        }
    }
}

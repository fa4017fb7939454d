/*
 * Unticks the fragment's select-all checkbox whenever any row of the exam list is clicked, so
 * picking rows one by one ends the select-all state.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final OtherExamsReportCardFragment fragment;

    ListItemClickListener(OtherExamsReportCardFragment otherExamsReportCardFragment) {
        this.fragment = otherExamsReportCardFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        this.fragment.selectAllCheckBox.setChecked(false);
    }
}

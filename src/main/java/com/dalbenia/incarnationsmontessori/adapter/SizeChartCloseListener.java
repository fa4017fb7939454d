/*
 * Closes the adapter's shared size chart dialog when tapped, and does nothing if the dialog is
 * absent or already hidden.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class SizeChartCloseListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    SizeChartCloseListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.sizeChartDialog != null && adapter.sizeChartDialog.isShowing())
            adapter.sizeChartDialog.dismiss();
    }
}

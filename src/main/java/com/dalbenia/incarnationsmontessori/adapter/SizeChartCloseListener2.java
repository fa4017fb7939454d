/*
 * Closes the adapter's shared size chart dialog when its close image is tapped, doing nothing if
 * the dialog is missing or not showing.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class SizeChartCloseListener2 implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    SizeChartCloseListener2(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.sizeChartDialog != null && adapter.sizeChartDialog.isShowing())
            adapter.sizeChartDialog.dismiss();
    }
}

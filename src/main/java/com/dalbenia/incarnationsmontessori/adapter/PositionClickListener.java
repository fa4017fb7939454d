/*
 * Records the tapped position in the kit adapter's selectedSizeIndex, which
 * SizeChartItemClickListener later reads to pick the size choice.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.AdapterView;

final class PositionClickListener implements AdapterView.OnItemClickListener {
    final SchoolStoreKitItemAdapter owner;

	PositionClickListener(SchoolStoreKitItemAdapter context) {
		owner = context;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		owner.selectedSizeIndex = i;
	}
}

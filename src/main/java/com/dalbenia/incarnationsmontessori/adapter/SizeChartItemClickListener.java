/*
 * Confirms a size choice for one kit item. When the owning adapter's selectedSizeIndex, set by
 * PositionClickListener, is zero or more, the listener copies that ProductInfo's size, brand,
 * vendor, variant and price fields onto the item. It then refreshes the item's own size, brand and
 * vendor views. Afterwards the adapter recomputes prices, redraws the list and closes the size
 * dialog, even when no size was picked. Taps that come within a second of the last accepted one
 * are dropped, using the adapter's lastUpdateTime.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.SystemClock;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

final class SizeChartItemClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter owner;
    final SchoolStoreItemsModelClass item;
    final ArrayList choices;

	SizeChartItemClickListener(SchoolStoreKitItemAdapter schoolstorekititemadapter, SchoolStoreItemsModelClass schoolstoreitemsmodelclass, ArrayList arraylist) {
		owner = schoolstorekititemadapter;
		item = schoolstoreitemsmodelclass;
		choices = arraylist;
	}

	public final void onClick(View view) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - owner.lastUpdateTime < 1000L) {
            return;
        }
		// Only accepted taps move the stamp, so a burst of taps is measured from the first
		// accepted one.
		owner.lastUpdateTime = SystemClock.elapsedRealtime();
		// A negative index means nothing was picked, and the item keeps its earlier values.
		if (owner.selectedSizeIndex >= 0) {
			item.sizeName = ((ProductInfo) choices.get(owner.selectedSizeIndex)).sizeName;
			item.brandName = ((ProductInfo) choices.get(owner.selectedSizeIndex)).brandName;
			item.vendorName = ((ProductInfo) choices.get(owner.selectedSizeIndex)).vendorName;
			item.variantCode = ((ProductInfo) choices.get(owner.selectedSizeIndex)).variantCode;
			item.variantId = ((ProductInfo) choices.get(owner.selectedSizeIndex)).variantId;
			item.priceType = ((ProductInfo) choices.get(owner.selectedSizeIndex)).priceType;
			item.sizePrice = ((ProductInfo) choices.get(owner.selectedSizeIndex)).price;
			item.mrp = ((ProductInfo) choices.get(owner.selectedSizeIndex)).mrp;
			item.variantDetail = ((ProductInfo) choices.get(owner.selectedSizeIndex)).variantDetail;
			item.sizeText.setText(item.sizeName);
			// Brand and vendor rows are hidden when the value is null, empty or the text "null",
			// and shown with the value otherwise.
			if (item.brandName == null || item.brandName.length() <= 0 || item.brandName.equalsIgnoreCase("null")) {
				item.brandNameText.setVisibility(View.GONE);
			} else {
				item.brandNameText.setText(item.brandName);
				item.brandNameText.setVisibility(View.VISIBLE);
			}
			if (item.vendorName == null || item.vendorName.length() <= 0 || item.vendorName.equalsIgnoreCase("null")) {
				item.vendorNameText.setVisibility(View.GONE);
			} else {
				item.vendorNameText.setText(item.vendorName);
				item.vendorNameText.setVisibility(View.VISIBLE);
			}
		}
		owner.updatePriceViews(item);
		owner.notifyDataSetChanged();
		owner.sizeSelectDialog.dismiss();
	}
}

package com.dalbenia.incarnationsmontessori.adapter;

import android.os.SystemClock;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

/**
 * Confirm button listener for the size picker dialog. It copies the chosen ProductInfo entry into
 * the item, refreshes the item's views, and closes the dialog.
 */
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
		owner.lastUpdateTime = SystemClock.elapsedRealtime();
		// A negative index means nothing was picked. The copy is skipped, but prices still refresh
		// and the dialog still closes.
		if (owner.selectedSizeIndex >= 0) {
			// Fields are copied across under different names, so ProductInfo.name goes into
			// colour, size into imagePath, and so on. Keep this mapping in step with how the item
			// fields are displayed.
			item.colour = ((ProductInfo) choices.get(owner.selectedSizeIndex)).name;
			item.imagePath = ((ProductInfo) choices.get(owner.selectedSizeIndex)).size;
			item.code = ((ProductInfo) choices.get(owner.selectedSizeIndex)).imageUrl;
			item.size = ((ProductInfo) choices.get(owner.selectedSizeIndex)).colour;
			item.stockCount = ((ProductInfo) choices.get(owner.selectedSizeIndex)).id;
			item.sortOrder = ((ProductInfo) choices.get(owner.selectedSizeIndex)).quantity;
			item.shippingFee = ((ProductInfo) choices.get(owner.selectedSizeIndex)).price;
			item.rating = ((ProductInfo) choices.get(owner.selectedSizeIndex)).salePrice;
			item.category = ((ProductInfo) choices.get(owner.selectedSizeIndex)).code;
			item.sizeView.setText(item.colour);
			// The literal text "null" counts as empty here, just like null or "". In all three
			// cases the row is hidden.
			if (item.imagePath == null || item.imagePath.length() <= 0 || item.imagePath.equalsIgnoreCase("null")) {
				item.imagePathView.setVisibility(View.GONE);
			} else {
				item.imagePathView.setText(item.imagePath);
				item.imagePathView.setVisibility(View.VISIBLE);
			}
			if (item.code == null || item.code.length() <= 0 || item.code.equalsIgnoreCase("null")) {
				item.stockView.setVisibility(View.GONE);
			} else {
				item.stockView.setText(item.code);
				item.stockView.setVisibility(View.VISIBLE);
			}
		}
		// This runs whether or not a selection was made.
		owner.updatePriceViews(item);
		owner.notifyDataSetChanged();
		owner.sizeSelectDialog.dismiss();
	}
}

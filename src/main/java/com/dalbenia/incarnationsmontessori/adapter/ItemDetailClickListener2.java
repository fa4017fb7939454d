/*
 * Opens SchoolStoreCatItemDetailActivity for the tapped item image, reading the item by the
 * position tag set in getView and passing its name, category, image path, prices, tax settings and
 * assigned quantity as intent extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

// initialize detail view
final class ItemDetailClickListener2 implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    ItemDetailClickListener2(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // current item position
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        Intent intent = new Intent(adapter.context, SchoolStoreCatItemDetailActivity.class);
        // The adapter's context may not be an Activity, and starting an activity from such a
        // context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ImagePath", currentItem.imagePath);
        intent.putExtra("ItemName", currentItem.itemName);
        intent.putExtra("SchoolStoreItemCategoryName", currentItem.categoryName);
        // assignedItemPrice holds the unit price last worked out by updatePriceViews, which may be
        // the chosen size's price rather than itemPrice.
        intent.putExtra("AssignedItemPrice", currentItem.assignedItemPrice);
        intent.putExtra("Mrp", currentItem.mrp);
        intent.putExtra("TaxValue", currentItem.taxValue);
        intent.putExtra("TaxType", currentItem.taxType);
        intent.putExtra("AssignedItemQuantity", currentItem.assignedItemQuantity);
        adapter.context.startActivity(intent);
    }
}

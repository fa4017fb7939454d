/*
 * Opens the vendor-wise items screen for the kit category on the tapped card, found through the
 * row index stored as the card's tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;

final class KitCardClickListener implements View.OnClickListener {
    final KitCardAdapter adapter;

    KitCardClickListener(KitCardAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreCategory category = adapter.kits.get(position);
        // A category with any nonzero itemCount does nothing on tap. Otherwise the extras carry
        // the category's id and name, plus the adapter's assigned level and item group id and
        // name.
        if (category.itemCount == 0) {
            Intent i = new Intent(adapter.context, SchoolStoreKitCatVendorWiseItemsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("SchoolStoreSubCategoryId", category.categoryId);
            i.putExtra("SchoolStoreSubCategoryName", category.categoryName);
            i.putExtra("AssignedLevel", adapter.assignedLevel);
            i.putExtra("SchoolStoreItemGroupId", adapter.itemGroupId);
            i.putExtra("SchoolStoreItemGroupName", adapter.itemGroupName);
            adapter.context.startActivity(i);
        }
    }
}

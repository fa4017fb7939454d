/*
 * Validates the kit selection when checkout is tapped and opens the bill summary with the chosen
 * items. It walks every category in the activity's items list and gathers the items marked
 * selected. It stops at the first selected item that has sizes but no chosen variant. A missing
 * size is reported before an empty selection, and only when both checks pass is the bill summary
 * started with the items and the activity's year, class and level.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class CheckoutClickListener implements View.OnClickListener {
    final SchoolStoreKitCatWiseItemsActivity activity;

    CheckoutClickListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ArrayList selectedItems = new ArrayList();
        Iterator categoryIterator = this.activity.items.iterator();
        // Cleared by the first selected sized item whose variantId is still 0. The inner break
        // then leaves that category and the outer break below ends the walk, so items gathered so
        // far are dropped.
        boolean sizesSelected = true;
        while (categoryIterator.hasNext()) {
            for (SchoolStoreItemsModelClass item : ((SchoolStoreCategory) categoryIterator.next()).items) {
                if (!item.isSelected) {
                    continue;
                }
                if (item.hasSizes && item.variantId == 0) {
                    sizesSelected = false;
                    break;
                }
                selectedItems.add(item);
            }
            if (!sizesSelected) {
                break;
            }
        }
        if (!sizesSelected) {
            AppUtils.showAlertDialog(SchoolStoreKitCatWiseItemsActivity.activity,
                    "Please select size of item");
            return;
        }
        // Reached only when no size is missing; for example, a list with every item unselected
        // arrives here empty.
        if (selectedItems.size() <= 0) {
            AppUtils.showAlertDialog(SchoolStoreKitCatWiseItemsActivity.activity, "Please select items");
            return;
        }
        Intent intentList = new Intent(activity.getApplicationContext(), SchoolStoreBillSummaryActivity.class);
        intentList.putParcelableArrayListExtra("SelectedItems", selectedItems);
        intentList.putExtra("IsKit", true);
        intentList.putExtra("AcademicYearId", activity.academicYearId);
        intentList.putExtra("ClassId", activity.academicClassId);
        intentList.putExtra("SaleTypeId", 1);
        intentList.putExtra("AssignedLevel", activity.assignedLevel);
        activity.startActivity(intentList);
    }
}

/*
 * Toggles whether a kit item is selected when its check image is tapped. The row position comes
 * from the view tag that SchoolStoreKitItemAdapter.getView sets on every bind. The item's variant
 * fields and the labels in its stored row views are reset before the toggle. Selecting an item
 * that has exactly one size fills in that size's variant data. Afterwards the adapter is told to
 * rebind, which recomputes prices through updatePriceViews, and both store activities refresh
 * their lists when a static instance exists.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.incarnationsmontessori.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

// on check views click initialize the values
final class CheckToggleClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    CheckToggleClickListener(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // getView stores the position as an Integer tag, so toString and parseInt recover it; the
        // same number indexes adapter.items.
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        // The old state is read first because the reset below runs in both directions and the flag
        // is flipped only at the end.
        boolean selected = currentItem.isSelected;

        // Quantity goes back to the assigned quantity on every toggle, e.g. assigned 2 and chosen
        // 5 gives 2 whether the item is being checked or unchecked.
        currentItem.quantity = currentItem.assignedItemQuantity;

        // Clearing the variant leaves priceType 0 and sizePrice 0, so updatePriceViews falls back
        // to itemPrice until a size is picked.
        currentItem.sizeName = "";
        currentItem.brandName = "";
        currentItem.vendorName = "";
        currentItem.variantCode = "";
        currentItem.variantId = 0;
        currentItem.priceType = 0;
        currentItem.sizePrice = 0;
        currentItem.mrp = 0;
        currentItem.variantDetail = "";

        // These text views are the ones getView last stored on this item, that is, the row it was
        // bound to most recently.
        currentItem.sizeText.setText("Select");

        currentItem.brandNameText.setText("");
        currentItem.brandNameText.setVisibility(View.GONE);

        currentItem.vendorNameText.setText("");
        currentItem.vendorNameText.setVisibility(View.GONE);

        if (!selected) {
            currentItem.checkImage.setImageResource(R.drawable.check);

            // current item sizes
            ArrayList<ProductInfo> sizes = currentItem.sizes;

            // Only a single choice is filled in automatically; with several sizes the label stays
            // Select and the user picks through the size dialog.
            if (sizes.size() == 1) {
                currentItem.sizeName = sizes.get(0).sizeName;
                currentItem.brandName = sizes.get(0).brandName;
                currentItem.vendorName = sizes.get(0).vendorName;
                currentItem.variantCode = sizes.get(0).variantCode;
                currentItem.variantId = sizes.get(0).variantId;
                currentItem.priceType = sizes.get(0).priceType;
                currentItem.sizePrice = sizes.get(0).price;
                currentItem.mrp = sizes.get(0).mrp;
                currentItem.variantDetail = sizes.get(0).variantDetail;

                currentItem.sizeText.setText(currentItem.sizeName);

                // Brand and vendor labels are shown only for a non-empty value other than the text
                // null, in any letter case.
                if (currentItem.brandName != null
                        && currentItem.brandName.length() > 0 && !currentItem.brandName.equalsIgnoreCase("null")) {
                    currentItem.brandNameText.setText(currentItem.brandName);
                    currentItem.brandNameText.setVisibility(View.VISIBLE);
                }
                else {
                    currentItem.brandNameText.setVisibility(View.GONE);
                }

                if (currentItem.vendorName != null
                        && currentItem.vendorName.length() > 0 && !currentItem.vendorName.equalsIgnoreCase("null")) {
                    currentItem.vendorNameText.setText(currentItem.vendorName);
                    currentItem.vendorNameText.setVisibility(View.VISIBLE);
                }
                else {
                    currentItem.vendorNameText.setVisibility(View.GONE);
                }
            }
        }
        else {
            currentItem.checkImage.setImageResource(R.drawable.uncheck);
        }

        currentItem.isSelected = !selected;

        // Rebinding rows calls getView, which runs updatePriceViews to redraw the totals for the
        // reset quantity and price.
        adapter.notifyDataSetChanged();

        // The static instances may be null when those screens are not open, hence the checks
        // before refreshList.
        if (SchoolStoreKitCatVendorWiseItemsActivity.instance != null)
            SchoolStoreKitCatVendorWiseItemsActivity.instance.refreshList();

        if (SchoolStoreKitCatWiseItemsActivity.instance != null)
            SchoolStoreKitCatWiseItemsActivity.instance.refreshList();
    }
}

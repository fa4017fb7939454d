package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

// initialize size select dialog
final class SizeSelectClickListener implements View.OnClickListener {
    final SchoolStoreKitItemAdapter adapter;

    SizeSelectClickListener(SchoolStoreKitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // current item position
        int position = Integer.parseInt(v.getTag().toString()
                .trim());

        // current item
        final SchoolStoreItemsModelClass currentItem = adapter.items.get(position);

        // Sizes can only be chosen for selected items.
        if (!currentItem.isSelected) {
            return;
        }

        // clear selected size
        adapter.selectedSizeIndex = -1;

        // current item sizes
        final ArrayList<ProductInfo> sizes = currentItem.sizes;

        // return if already open dialog is open
        if (adapter.sizeSelectDialog.isShowing())
            return;

        // find ok text view
        TextView okView = adapter.sizeSelectDialog
                .findViewById(R.id.txv_ok);

        // on click listener for ok view
        okView.setOnClickListener(new SizeChartItemClickListener(adapter, currentItem, sizes));

        // find list view containing sizes
        ListView sizeList = adapter.sizeSelectDialog
                .findViewById(R.id.lstv_items);
        sizeList.setOnItemClickListener(new PositionClickListener(adapter));
        // The list rows use each ProductInfo's toString for their text.
        sizeList.setAdapter(new ArrayAdapter(adapter.context, R.layout.custom, sizes));

        // The current size is highlighted when it is found; otherwise the first row is checked
        // visually while selectedSizeIndex stays -1.
        if (currentItem.sizeName != null && currentItem.sizeName.length() > 0) {
            // checks the first row when the current size is not in the list
            int checkedIndex = 0;

            for (int i = 0; i < sizes.size(); i++) {
                if (currentItem.sizeName.equalsIgnoreCase(sizes.get(i).sizeName)) {
                    adapter.selectedSizeIndex = i;
                    checkedIndex = i;
                    break;
                }
            }

            sizeList.setItemChecked(checkedIndex, true);
        }

        // With no sizes, the dialog is not shown even though its listeners were already set up.
        if (sizes.size() > 0)
            adapter.sizeSelectDialog.show();
        else
            Toast.makeText(adapter.context, "Size not available", Toast.LENGTH_LONG).show();
    }
}

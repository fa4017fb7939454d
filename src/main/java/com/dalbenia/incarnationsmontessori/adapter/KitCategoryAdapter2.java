/*
 * Lists store categories, each as a bold heading over its own nested grid of items. Every getView
 * call builds a fresh SchoolStoreKitItemAdapter for the category's items and attaches it to the
 * grid. That adapter is labelled "Kit" and is given the context, activity, column flag and
 * assigned level. As a result, a recycled row always shows the items of its current category.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;

import java.util.ArrayList;

public final class KitCategoryAdapter2 extends BaseAdapter {
    private Activity activity;
    private int assignedLevel;
    private ArrayList<SchoolStoreCategory> categories = new ArrayList<>();
    private Context context;
    /**
     * When true, every row's grid uses one column; when false, every row's grid uses two.
     */
    private boolean isSingleColumn;
    private LayoutInflater inflater;
    private int position;
    private Typeface typeface;

    public KitCategoryAdapter2(Context context, Activity activity, ArrayList<SchoolStoreCategory> categories, boolean isSingleColumn, int assignedLevel) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;
        this.isSingleColumn = isSingleColumn;
        this.assignedLevel = assignedLevel;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    public final int getCount() {
        return categories.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        KitCategoryViewHolder2 viewHolder;
        this.position = position;

        // Only new rows are inflated and looked up; recycled ones get their holder back from the
        // view tag.
        if (convertView == null) {
            viewHolder = new KitCategoryViewHolder2();
            convertView = inflater.inflate(R.layout.grid_item_school_store_cats, null);

            //Initialize UI controls
            viewHolder.categoryName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            viewHolder.itemsGrid = (MyGridView) convertView.findViewById(R.id.lst_item);

            //Typeface
            viewHolder.categoryName.setTypeface(typeface, Typeface.BOLD);
            
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (KitCategoryViewHolder2) convertView.getTag();
        }

        SchoolStoreCategory category = categories.get(position);
        viewHolder.categoryName.setText(category.categoryName);

        //Adjust number of columns according to passed parameter value
        if (isSingleColumn) {
            viewHolder.itemsGrid.setNumColumns(1);
        } else {
            viewHolder.itemsGrid.setNumColumns(2);
        }

        //Populate Items by Category List
        SchoolStoreKitItemAdapter kitListAdapter = new SchoolStoreKitItemAdapter(context, activity, category.items, "Kit", isSingleColumn, assignedLevel);
        viewHolder.itemsGrid.setAdapter(kitListAdapter);

        return convertView;
    }
}

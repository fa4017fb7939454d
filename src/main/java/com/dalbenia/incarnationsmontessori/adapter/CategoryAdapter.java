/*
 * Renders store item categories as grid cells, each with an optional title and a nested MyGridView
 * of that category's items. Every bind builds a new SchoolStoreKitItemAdapter and passes it this
 * adapter's context, activity, student name, column mode and sort order, so those settings apply
 * to every category alike. Cells are recycled through a CategoryViewHolder kept in the view tag.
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
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {
    private ArrayList<SchoolStoreItemCategory> categories = new ArrayList<SchoolStoreItemCategory>();
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private int selectedPosition;
    private Typeface typeface;
    private String studentName;
    private boolean singleColumn;
    private int sortOrder;

    /**
     * The category list is held by reference. isSingleColumn and sortOrder stay fixed for the
     * adapter's lifetime and affect both the grid layout here and each nested item adapter.
     */
    public CategoryAdapter(Context context, Activity thisActivity, ArrayList<SchoolStoreItemCategory> schoolStoreItemCats,
                           String studentName, boolean isSingleColumn, int sortOrder) {
        this.context = context;
        this.activity = thisActivity;
        this.categories = schoolStoreItemCats;
        this.studentName = studentName;
        this.singleColumn = isSingleColumn;
        this.sortOrder = sortOrder;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = AppUtils.loadCalibriTypeface(context);
    }

    @Override
	public final int getCount() {
        return categories.size();
    }

    @Override
	public final Object getItem(int i) {
        return null;
    }

    @Override
	public final long getItemId(int i) {
        return 0;
    }

    @Override
	public final View getView(int position, View view, ViewGroup parent) {

        selectedPosition = position;

        CategoryViewHolder viewHolder;

        if (view == null) {

            viewHolder = new CategoryViewHolder();

            view = this.inflater.inflate(R.layout.grid_item_school_store_cats, null);

            viewHolder.categoryNameText = (TextView) view.findViewById(R.id.txv_cat_name);
            viewHolder.itemsGrid = (MyGridView) view.findViewById(R.id.lst_item);

            viewHolder.categoryNameText.setTypeface(typeface, Typeface.BOLD);

            view.setTag(viewHolder);

        } else {
            viewHolder = (CategoryViewHolder) view.getTag();
        }

        SchoolStoreItemCategory schoolStoreItemCategory = categories.get(selectedPosition);

        String categoryName = schoolStoreItemCategory.name;

        // The title is hidden for a null name, an empty name, or the literal text "null" compared
        // ignoring case. So a category named "NULL" also gets no header.
        if (categoryName != null && categoryName.length() > 0 && !categoryName.equalsIgnoreCase("null")) {
            viewHolder.categoryNameText.setText(categoryName);
            viewHolder.categoryNameText.setVisibility(View.VISIBLE);

        } else {
            viewHolder.categoryNameText.setVisibility(View.GONE);
        }

        // The column count is set on every bind, not only at inflation, so a recycled cell always
        // matches this adapter's mode: 1 column when single-column is set, otherwise 2.
        if (singleColumn) {
            viewHolder.itemsGrid.setNumColumns(1);

        } else {
            viewHolder.itemsGrid.setNumColumns(2);
        }

        // A new item adapter on each bind keeps a recycled cell from showing the previous
        // category's items.
        SchoolStoreKitItemAdapter academicYearAdapter = new SchoolStoreKitItemAdapter(context, activity,
                schoolStoreItemCategory.items, studentName, singleColumn, sortOrder);

        viewHolder.itemsGrid.setAdapter(academicYearAdapter);

        return view;
    }
}

/*
 * Binds store categories, each shown as a bold title above a non-scrolling list of its items. At
 * each bind it builds a new StoreItemAdapter for that category's colours list, so the item rows
 * always reflect the current category. The hidePrice flag given here is passed to every item
 * adapter, so a single setting shows or hides prices across all categories.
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
import com.dalbenia.incarnationsmontessori.model.ColourGroup;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.util.ArrayList;

public final class StoreCategoryAdapter extends BaseAdapter {
    private ArrayList < ColourGroup > categories = new ArrayList < > ();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    private boolean hidePrice;
    private int position;

    public StoreCategoryAdapter(Context context, Activity activity, ArrayList < ColourGroup > categories, boolean hidePrice) {
        super();
        this.context = context;
        this.activity = activity;
        this.categories = categories;
        this.hidePrice = hidePrice;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface comes from AppUtils instead of being loaded from assets here.
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem, and every row reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
        StoreCategoryViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new StoreCategoryViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cats, null);
            viewHolder.categoryNameView = (TextView) convertView.findViewById(R.id.txv_cat_name);
            viewHolder.itemList = (NonScrollListView) convertView.findViewById(R.id.lst_item);
            viewHolder.categoryNameView.setTypeface(typeface,Typeface.BOLD);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoreCategoryViewHolder) convertView.getTag();
        }
        ColourGroup categoryModel = categories.get(position);
        viewHolder.categoryNameView.setText(categoryModel.name);
        // A new item adapter is made on each bind, even for a recycled row, so the nested list
        // never keeps items from the category it showed before.
        StoreItemAdapter itemAdapter = new StoreItemAdapter(context, activity, categoryModel.colours, hidePrice);
        viewHolder.itemList.setAdapter(itemAdapter);
        return convertView;
    }
}

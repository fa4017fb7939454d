/*
 * Shows school store kit categories as clickable cards, each with a bold name and an item count.
 * Each card stores its row position as a tag. The KitCategoryClickListener attached when the card
 * is inflated reads that tag to open the category. kitCategories and context are package-visible
 * so that listener can reach them.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class KitCategoryAdapter extends BaseAdapter {
    ArrayList<SchoolStoreCategory> kitCategories = new ArrayList<SchoolStoreCategory>();
    Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    private int selectedPosition;

    public KitCategoryAdapter(Context context, ArrayList<SchoolStoreCategory> kitCategories) {
        this.context = context;
        this.kitCategories = kitCategories;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is loaded once and shared by every card.
        this.typeface = AppUtils.loadCalibriTypeface(context);
    }

    @Override
	public final int getCount() {
        return kitCategories.size();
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

        KitCategoryViewHolder viewHolder;

        if (view == null) {

            viewHolder = new KitCategoryViewHolder();

            view = this.inflater.inflate(R.layout.grid_item_kit_cats, null);

            viewHolder.categoryNameText = (TextView) view.findViewById(R.id.txv_kit_cat_name);
            viewHolder.itemsCountText = (TextView) view.findViewById(R.id.txv_items_count);
            viewHolder.purchasedText = (TextView) view.findViewById(R.id.txv_purchased);

            viewHolder.cardView = (CardView) view.findViewById(R.id.cv);

            viewHolder.categoryNameText.setTypeface(typeface, Typeface.BOLD);
            viewHolder.itemsCountText.setTypeface(typeface);
            viewHolder.purchasedText.setTypeface(typeface);

            // The purchased label is hidden at inflation and nothing in this adapter shows it
            // again, so it stays hidden on recycled cards too.
            viewHolder.purchasedText.setVisibility(View.GONE);

            viewHolder.cardView.setOnClickListener(new KitCategoryClickListener(this));

            view.setTag(viewHolder);

        } else {
            viewHolder = (KitCategoryViewHolder) view.getTag();
        }

        // This must be reset on every bind. A recycled card still carries its old position, and a
        // stale tag would make a click open the wrong category.
        viewHolder.cardView.setTag(selectedPosition);

        SchoolStoreCategory kitCategory = kitCategories.get(selectedPosition);

        viewHolder.categoryNameText.setText(kitCategory.categoryName);
        // Example: an itemCount of 5 shows as "(5 items)".
        viewHolder.itemsCountText.setText("(" + kitCategory.itemCount + " items)");

        return view;
    }
}

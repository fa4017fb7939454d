/*
 * Backs a grid of kit category cards. Each card shows the category name, a "(N items)" count and a
 * purchased label. Each card also carries its row index as a tag, so KitCardClickListener can find
 * the category in kits. The item group id, item group name and assigned level are kept here for
 * that listener to forward to the next screen.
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

//Present kit as a card view
public final class KitCardAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * The list passed to the constructor replaces this initial empty list, so the adapter shares
     * the caller's list instead of copying it.
     */
    ArrayList<SchoolStoreCategory> kits = new ArrayList<>();
    int itemGroupId;
    String itemGroupName;
    int assignedLevel;
    private int position;

    public KitCardAdapter(Context context, ArrayList<SchoolStoreCategory> uniformCats, int assignedLevel, int itemGroupId, String itemGroupName) {
        this.context = context;
        this.kits = uniformCats;
        this.assignedLevel = assignedLevel;
        this.itemGroupId = itemGroupId;
        this.itemGroupName = itemGroupName;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    public final int getCount() {
        return kits.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        KitCardViewHolder cardViewHolder;
        // The index is kept in a field and used below for both the tag and the lookup; it is
        // overwritten on every getView call.
        this.position = position;

        // A new card is inflated and wired once. Recycled views bring their holder back through
        // the view tag, so the click listener and fonts are not set again.
        if (convertView == null) {
            cardViewHolder = new KitCardViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_kit_cats, null);

            //Initialize UI Controls
            cardViewHolder.kitName = (TextView) convertView.findViewById(R.id.txv_kit_cat_name);
            cardViewHolder.itemsCount = (TextView) convertView.findViewById(R.id.txv_items_count);
            cardViewHolder.purchasedLabel = (TextView) convertView.findViewById(R.id.txv_purchased);
            cardViewHolder.card = (CardView) convertView.findViewById(R.id.cv);

            //Font setting on UI controls
            cardViewHolder.kitName.setTypeface(typeface, Typeface.BOLD);
            cardViewHolder.itemsCount.setTypeface(typeface);
            cardViewHolder.purchasedLabel.setTypeface(typeface);
            cardViewHolder.card.setOnClickListener(new KitCardClickListener(this));
            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (KitCardViewHolder) convertView.getTag();
        }

        // Set on every call because a recycled card may have shown another row before.
        cardViewHolder.card.setTag(this.position);

        SchoolStoreCategory category = this.kits.get(this.position);
        cardViewHolder.kitName.setText(category.categoryName);
        // N is taken from category.sortOrder.
        cardViewHolder.itemsCount.setText("(" + category.sortOrder + " items)");
        TextView textView = cardViewHolder.purchasedLabel;
        // Cards whose category has a nonzero itemCount show the purchased label, and the click
        // listener opens a card only when its itemCount is zero.
        int i = category.itemCount == 0 ? View.GONE : View.VISIBLE;
        textView.setVisibility(i);

        return convertView;
    }
}

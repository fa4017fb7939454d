/*
 * Shows a list of Remark records in a RecyclerView, with each row showing the sub-category name,
 * creation date and remark text in the Calibri font. The adapter inflates rows,
 * DisciplineViewHolder caches their three TextViews, and onBindViewHolder fills them from the list
 * position.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Remark;

import java.util.List;

public final class DisciplineAdapter extends RecyclerView.Adapter<DisciplineViewHolder> {

    Context context;
    private Typeface typeface;
    List<Remark> items;

    public DisciplineAdapter(Context context, List<Remark> obj) {
        this.context = context;
        items = obj;
        // The font is read from the app assets once per adapter and reused for every row it binds.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final DisciplineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discipline_details_recycler_item, viewGroup, false);
        return new DisciplineViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(DisciplineViewHolder holder, int i) {
        Remark data = items.get(i);

        // Text is reset on every bind because a recycled holder still shows the remark it last
        // held.
        holder.titleText.setText(data.subCategoryName);
        holder.dateText.setText(data.createdDate);
        holder.descText.setText(data.remarks);

        holder.titleText.setTypeface(typeface);
        holder.dateText.setTypeface(typeface);
        holder.descText.setTypeface(typeface);
    }
}

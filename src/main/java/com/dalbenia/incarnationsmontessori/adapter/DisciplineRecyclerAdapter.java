/*
 * RecyclerView adapter that shows incident reports as cards with category name, created date and
 * issue details. Each DisciplineViewHolder2 wires its own details button once when created, so
 * binding only refreshes the texts, fonts and the button's tag. setItems swaps in a new list and
 * redraws every row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.IncidentReport;

import java.util.List;

public final class DisciplineRecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    List<IncidentReport> items;
    private Typeface typeface;

    public DisciplineRecyclerAdapter(Context context, List<IncidentReport> items) {
        this.context = context;
        this.items = items;
        // The font is loaded from assets once per adapter and shared by every bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int i) {
        // Inflating against the container with attachToRoot false lets the item take the parent's
        // layout params while RecyclerView attaches it itself.
        View itemView = LayoutInflater.
                from(container.getContext()).
                inflate(R.layout.discipline_recycler_item, container, false);

        return new DisciplineViewHolder2(this, itemView);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DisciplineViewHolder2.
        DisciplineViewHolder2 viewHolder = (DisciplineViewHolder2) holder;
        IncidentReport report = items.get(position);
        viewHolder.titleView.setText(report.categoryName);
        viewHolder.dateView.setText(report.createdDate);
        viewHolder.descView.setText(report.issueDetails);

        viewHolder.titleView.setTypeface(typeface);
        viewHolder.dateView.setTypeface(typeface);
        viewHolder.descView.setTypeface(typeface);
        // DisciplineDetailClickListener reads this tag to know which report to open.
        viewHolder.detailsButton.setTag(report);
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then rebinds every
     * visible card.
     */
    public void setItems(List<IncidentReport> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}

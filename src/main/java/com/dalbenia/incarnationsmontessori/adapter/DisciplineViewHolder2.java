/*
 * Caches the title, date, description and details-button views of one discipline card. It attaches
 * a DisciplineDetailClickListener to the button once, at creation. The listener reaches the
 * context through this holder's adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class DisciplineViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Holds the same view that the super constructor stores.
     */
    public View itemView;
    final DisciplineRecyclerAdapter adapter;
    TextView titleView;
    TextView dateView;
    TextView descView;
    Button detailsButton;

    public DisciplineViewHolder2(DisciplineRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.title_tv);
        dateView = (TextView) itemView.findViewById(R.id.date_tv);
        descView = (TextView) itemView.findViewById(R.id.desc_tv);
        detailsButton = (Button) itemView.findViewById(R.id.view_details_bt);
        // The button's tag, set at bind time, tells the listener which report to open.
        detailsButton.setOnClickListener(new DisciplineDetailClickListener(this, adapter));
    }
}

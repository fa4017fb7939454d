/*
 * Holds one remark row's title, date and description TextViews, found by id once when
 * DisciplineAdapter inflates the row, so binding only sets text and typeface without searching the
 * view tree.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class DisciplineViewHolder extends RecyclerView.ViewHolder {
    TextView titleText, dateText, descText;
    public View rowView;
    final DisciplineAdapter adapter;

    public DisciplineViewHolder(DisciplineAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        rowView = rootView;
        titleText = (TextView) rowView.findViewById(R.id.title_tv);
        dateText = (TextView) rowView.findViewById(R.id.date_tv);
        descText = (TextView) rowView.findViewById(R.id.desc_tv);
    }
}

/*
 * Holds one announcement card's subject, date, "view more" and card views, each looked up once
 * when the holder is built. Construction also sets the adapter's typeface on the text views, bold
 * for the subject and "view more", and attaches one AnnouncementClickListener to the card.
 * Per-item data reaches that listener only through the card tag set at bind time.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class AnnouncementHolder extends RecyclerView.ViewHolder {
    final AnnouncementAdapter4 owner;
    TextView subjectView;
    TextView dateView;
    CardView cardView;
    TextView viewMoreView;

    public AnnouncementHolder(AnnouncementAdapter4 adapter, View view) {
        super(view);
        this.owner              = adapter;
        subjectView             = (TextView) view.findViewById(R.id.txv_subject);
        dateView                = (TextView) view.findViewById(R.id.txv_date);
        viewMoreView            = (TextView) view.findViewById(R.id.txv_view_more);
        cardView                = (CardView) view.findViewById(R.id.cv);
        subjectView.setTypeface(adapter.typeface, Typeface.BOLD);
        dateView.setTypeface(adapter.typeface);
        viewMoreView.setTypeface(adapter.typeface, Typeface.BOLD);
        // One listener per holder is enough because it reads the model from the clicked view's
        // tag, not from a fixed position.
        cardView.setOnClickListener(new AnnouncementClickListener(AnnouncementHolder.this,adapter));
    }
}

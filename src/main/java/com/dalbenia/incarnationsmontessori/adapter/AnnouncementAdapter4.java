/*
 * Feeds a RecyclerView with announcement cards built from the list of MessagesModelClass items
 * given to the constructor. onCreateViewHolder inflates the card layout and wraps it in an
 * AnnouncementHolder, which applies the adapter's Calibri typeface and attaches a click listener.
 * onBindViewHolder writes the HTML-rendered heading and duration, then tags the card with its
 * model so that the listener can read which announcement was tapped.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.util.ArrayList;

public final class AnnouncementAdapter4 extends RecyclerView.Adapter<AnnouncementHolder> {

    Context context;
    Activity activity;
    Typeface typeface;
    ArrayList<MessagesModelClass> items = new ArrayList<MessagesModelClass>();

    public AnnouncementAdapter4(Context context,Activity activity,ArrayList<MessagesModelClass> items) {
        this.context            = context;
        this.activity           = activity;
        this.items              = items;
        // The font is loaded from the app's assets once per adapter and shared by every holder the
        // adapter creates.
        typeface                = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public AnnouncementHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but with attachToRoot false gives the card the RecyclerView's
        // layout params without adding it; RecyclerView adds the card itself.
        final View view = inflater.inflate(R.layout.list_item_announcements, parent, false);
        return new AnnouncementHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final AnnouncementHolder holder, int position) {
        MessagesModelClass model        = items.get(position);
        holder.subjectView.setText(Html.fromHtml(model.heading));
        holder.dateView.setText(Html.fromHtml(model.duration));
        // The tag is replaced on every bind, so a recycled card carries the model it now shows,
        // not the one it first displayed.
        holder.cardView.setTag(model);
    }

}

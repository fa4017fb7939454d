/*
 * Fills ListView rows for calendar events from a list the caller passes in. Each row's views are
 * found once, kept in an EventListViewHolder stored as the row's tag, and reused when the ListView
 * recycles the row. Only the attachment view is clickable; its EventClickListener reads the
 * position tag that getView refreshes on every bind. Text fields are rendered through
 * AppUtils.fromHtml and hidden when empty.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class EventListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference rather than copied.
     */
    ArrayList<CalendarEvent> events = new ArrayList<>();
    public LayoutInflater inflater;
    Typeface typeface;

    public EventListAdapter(Context context, ArrayList<CalendarEvent> events) {
        this.context = context;
        this.events = events;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here instead of once per row.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        return this.events.size();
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
    public final View getView(int i, View view, ViewGroup viewGroup) {
        EventListViewHolder eventViewHolder;
        // New row: inflate, find views, set typefaces and attach the click listener once. Recycled
        // rows reuse the holder from the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_calender, null);
            eventViewHolder = new EventListViewHolder();
            eventViewHolder.headingView = (TextView) view.findViewById(R.id.heading);
            eventViewHolder.descriptionView = (TextView) view.findViewById(R.id.description_messages);
            eventViewHolder.durationView = (TextView) view.findViewById(R.id.time_duration);
            eventViewHolder.attachmentView = (TextView) view.findViewById(R.id.attachment_tv);
            eventViewHolder.eventTypeView = (TextView) view.findViewById(R.id.txv_event_type);
            eventViewHolder.headingView.setTypeface(this.typeface);
            eventViewHolder.descriptionView.setTypeface(this.typeface);
            eventViewHolder.durationView.setTypeface(this.typeface);
            eventViewHolder.eventTypeView.setTypeface(this.typeface);
            eventViewHolder.attachmentView.setOnClickListener(new EventClickListener(this));
            view.setTag(eventViewHolder);
        } else {
            eventViewHolder = (EventListViewHolder) view.getTag();
        }
        // Refreshed on every bind so a recycled row's listener opens the event now shown, not the
        // one the row first held.
        eventViewHolder.attachmentView.setTag(Integer.valueOf(i));
        String createdDate = this.events.get(i).date;
        String eventName = this.events.get(i).title;
        String className = this.events.get(i).description;
        String eventType = this.events.get(i).eventType;
        String filePath = this.events.get(i).filePath;
        // A value counts as absent when null, empty or the text "null" in any case, e.g. "NULL",
        // and its view is then hidden. Both branches set visibility because a recycled row keeps
        // the previous row's state.
        if (filePath == null || filePath.length() <= 0 || filePath.equalsIgnoreCase("null")) {
            eventViewHolder.attachmentView.setVisibility(View.GONE);
        } else {
            eventViewHolder.attachmentView.setVisibility(View.VISIBLE);
        }
        if (createdDate == null || createdDate.length() <= 0 || createdDate.equalsIgnoreCase("null")) {
            eventViewHolder.durationView.setVisibility(View.GONE);
        } else {
            // The date string is parsed as HTML before display, like the other text fields.
            eventViewHolder.durationView.setText(AppUtils.fromHtml(createdDate));
            eventViewHolder.durationView.setVisibility(View.VISIBLE);
        }
        if (eventName == null || eventName.length() <= 0 || eventName.equalsIgnoreCase("null")) {
            eventViewHolder.headingView.setVisibility(View.GONE);
        } else {
            eventViewHolder.headingView.setText(AppUtils.fromHtml(eventName));
            eventViewHolder.headingView.setVisibility(View.VISIBLE);
        }
        if (className == null || className.length() <= 0 || className.equalsIgnoreCase("null")) {
            eventViewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            eventViewHolder.descriptionView.setText(AppUtils.fromHtml(className));
            eventViewHolder.descriptionView.setVisibility(View.VISIBLE);
        }
        if (eventType == null || eventType.length() <= 0 || eventType.equalsIgnoreCase("null")) {
            eventViewHolder.eventTypeView.setVisibility(View.GONE);
        } else {
            eventViewHolder.eventTypeView.setText(AppUtils.fromHtml(eventType));
            eventViewHolder.eventTypeView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

/*
 * Lists events by name and class names, with a download icon shown only for events that carry a
 * file path. getView stores the event it binds in selectedEvent, then fills a reused
 * EventViewHolder taken from the row tag. Unlike some other list adapters here, getItem returns
 * the event and getItemId returns the position.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class EventsAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor.
     */
    ArrayList<EventModelClass> events = new ArrayList<EventModelClass>();
    /**
     * Overwritten by each getView call, so after a pass it holds the last event bound, not one the
     * user picked.
     */
    EventModelClass selectedEvent = null;
    Typeface typeface;

    public EventsAdapter(Context context, ArrayList<EventModelClass> arr) {
        this.context = context;
        this.events = arr;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        // Logs the whole list's text on every count query.
        Log.v("In Adapter getCount", events.toString());
        return events.size();
    }

    @Override
    public final Object getItem(int i) {
        return events.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        // getItem indexes the list directly, so a position past its end throws.
        selectedEvent = (EventModelClass) getItem(i);
        View rowView = convertView;
        EventViewHolder holder;
        if (convertView == null) {
            holder = new EventViewHolder();
            rowView = this.inflater.inflate(R.layout.list_item_events, null);

            holder.headingView = (TextView) rowView
                    .findViewById(R.id.heading_messages);
            holder.durationView = (TextView) rowView
                    .findViewById(R.id.time_duration);
            holder.statusImage = (ImageView) rowView
                    .findViewById(R.id.filestatus_image);

            holder.headingView.setTypeface(typeface);
            holder.durationView.setTypeface(typeface);

            rowView.setTag(holder);
        }else{
            holder = (EventViewHolder) convertView.getTag();
        }

        // The duration view actually shows the event's class names, passed through
        // AppUtils.fromHtml like the name.
        holder.headingView.setText(AppUtils.fromHtml(selectedEvent.eventName));
        holder.durationView.setText(AppUtils.fromHtml(selectedEvent.classNames));

        // download image/document status
        holder.statusImage.setBackgroundResource(R.drawable.downloadnew);

        // Only a null or empty path hides the icon. The text "null" is not filtered here as it is
        // in other adapters.
        if (selectedEvent.filePath != null && selectedEvent.filePath.length() > 0) {
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }

        return rowView;
    }
}

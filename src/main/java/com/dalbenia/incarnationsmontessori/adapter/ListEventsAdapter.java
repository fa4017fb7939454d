/*
 * Lists events by HTML-rendered name and plain created date, with a download icon shown only when
 * the event has a file path. Rows reuse a ListEventViewHolder stored in the row tag, and the
 * position indexes events directly. No click listeners are attached here.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.ArrayList;

public final class ListEventsAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor.
	 */
	ArrayList<EventModelClass> events=new ArrayList<EventModelClass>();
	Typeface typeface;

	public Context context;
	public LayoutInflater inflater;

	public ListEventsAdapter(Context context, ArrayList<EventModelClass> events) {
		this.context = context;
		this.events=events;
		this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");

	}

	@Override
	public final int getCount() {

		int count = this.events.size();

		return count;
	}

	@Override
	public final Object getItem(int position) {

		return null;
	}

	@Override
	public final long getItemId(int position) {

		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ListEventViewHolder holder;
		View rowView = convertView;// buffer as convertView
		if (convertView == null)
		{
            holder = new ListEventViewHolder();

			// Only new rows are inflated; recycled ones skip straight to binding.
			rowView = this.inflater.inflate(R.layout.listview_events, null);
			holder.headingView = (TextView)rowView.findViewById(R.id.heading_messages);
			holder.durationView = (TextView)rowView.findViewById(R.id.time_duration);
			holder.statusImage = (ImageView)rowView
					.findViewById(R.id.filestatus_image);

			// Only the heading gets the Calibri font; the date keeps the layout's font.
			holder.headingView.setTypeface(typeface);
			rowView.setTag(holder);

		}else{
            holder = (ListEventViewHolder)convertView.getTag();
        }

        holder.headingView.setText(Html.fromHtml(this.events.get(position).eventName));
        // The created date is set as plain text, without HTML parsing.
        holder.durationView.setText(events.get(position).createdDate);
		// download image/document status
		holder.statusImage.setVisibility(View.VISIBLE);
		// This check decides the icon's final visibility for the bind. Only a null or empty path
		// hides it.
		if (events.get(position).filePath != null
				&& events.get(position).filePath.length() > 0) {
			holder.statusImage.setVisibility(View.VISIBLE);

		} else {
			holder.statusImage.setVisibility(View.GONE);
		}
		// The download background is set on every bind, whether or not the icon is visible.
		holder.statusImage.setBackgroundResource(R.drawable.downloadnew);

		return rowView;


	}
}

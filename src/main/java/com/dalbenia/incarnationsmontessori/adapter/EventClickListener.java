/*
 * Opens the event detail screen when an event's attachment view is tapped. The view's tag is the
 * position into the adapter's events list, and the event's fields are passed as extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DetailEventActivity;
import com.dalbenia.incarnationsmontessori.model.CalendarEvent;

final class EventClickListener implements View.OnClickListener {
    final EventListAdapter adapter;

    EventClickListener(EventListAdapter eventListAdapter) {
        this.adapter = eventListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is set by EventListAdapter.getView to the row position; trim and parseInt turn
        // it back into an index.
        int parseInt = Integer.parseInt(view.getTag().toString().trim());
        CalendarEvent event = this.adapter.events.get(parseInt);
        String id = event.eventId;
        String eventName = event.title;
        String className = event.description;
        String createdDate = event.date;
        String filePath = event.filePath;
        String fileName = event.fileName;
        Intent intent = new Intent(this.adapter.context, DetailEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        // "className" carries the event's description; "eventType" is always "Event", whatever the
        // event's own type.
        intent.putExtra("className", className);
        intent.putExtra("eventName", eventName);
        intent.putExtra("eventType", "Event");
        intent.putExtra("createdDate", createdDate);
        intent.putExtra("filepath", filePath);
        intent.putExtra("FileName", fileName);
        this.adapter.context.startActivity(intent);
    }
}

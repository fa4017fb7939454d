/*
 * Binds messages to rows of list_item_messages, reusing the convert view when one is given. The
 * subject and the description are rendered from HTML, and the date line shows the message's
 * duration text. Each message keeps a reference to the row view that last showed it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.util.ArrayList;

/**
 * Lists messages with their subject, text and date. Each row view is kept on its message, so the
 * fragment can clear a long-press highlight later.
 */
public final class MessageAdapter extends BaseAdapter {
    ArrayList<MessagesModelClass> messages;
    Context context;
    private final LayoutInflater inflater;

    public MessageAdapter(Context context, ArrayList<MessagesModelClass> messages) {
        this.context = context;
        this.messages = messages;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is used exactly as passed to the constructor, so a null list makes getCount
        // throw.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_messages, parent, false);
        }
        MessagesModelClass message = messages.get(position);
        TextView headingView = (TextView) convertView.findViewById(R.id.txv_heading);
        // SMS messages carry no subject, so the heading line is hidden for them.
        if (message.heading != null && message.heading.length() > 0) {
            // Html.fromHtml turns markup in the subject into styled text instead of showing the
            // tags.
            headingView.setText(Html.fromHtml(message.heading));
            headingView.setVisibility(View.VISIBLE);
        } else {
            headingView.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.txv_description))
                .setText(Html.fromHtml(message.description != null ? message.description : ""));
        ((TextView) convertView.findViewById(R.id.txv_date)).setText(message.duration);
        // This is set on every bind, and rows are recycled while scrolling. The field therefore
        // holds whichever row most recently showed this message, which may since have been rebound
        // to another one.
        message.view = convertView;
        return convertView;
    }
}

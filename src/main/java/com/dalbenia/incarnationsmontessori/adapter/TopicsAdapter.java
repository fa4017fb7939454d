/*
 * Lists DesignMate topics by name. getView inflates a row only when no recycled view is passed in
 * and keeps its one TextView in a TopicViewHolder stored as the view tag. On every call it sets
 * that view to the topic name at the position, rendered from HTML.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.TopicAccess;

import java.util.ArrayList;

public final class TopicsAdapter extends BaseAdapter {
    ArrayList<TopicAccess> topics = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Overwritten on each getView call and read only inside it.
     */
    int position;
    Typeface typeface;

    public TopicsAdapter(Context c, ArrayList<TopicAccess> twoDArrayList) {
        context = c;
        topics = twoDArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        return topics.size();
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
    public final View getView(int p, View v, ViewGroup parent) {
        position = p;
        TopicViewHolder vh;
        // Only a new row is inflated and styled; recycled rows keep the font set here and get
        // their holder back from the tag.
        if (v == null) {
            vh = new TopicViewHolder();
            v = inflater.inflate(R.layout.list_item_design_mate_topics, null);

            vh.topicText =  (TextView) v.findViewById(R.id.txv_topic);

            vh.topicText.setTypeface(typeface);

            v.setTag(vh);
        } else {
            vh = (TopicViewHolder) v.getTag();
        }

        // Set on every bind, so a recycled row never keeps the previous topic's name.
        vh.topicText.setText(Html.fromHtml(topics.get(position).topicName));

        return v;
    }
}

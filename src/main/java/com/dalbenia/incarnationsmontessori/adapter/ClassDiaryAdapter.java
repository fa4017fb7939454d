/*
 * Backs a ListView with a list of MessagesModelClass items held by reference, so changes to that
 * list show once the adapter is told its data changed.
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
 * List adapter for dated entries (the lunch menu): each row shows the entry's date (duration) and
 * its HTML text (description).
 */
public final class ClassDiaryAdapter extends BaseAdapter {

    Context context;
    ArrayList<MessagesModelClass> items;
    LayoutInflater inflater;

    public ClassDiaryAdapter(Context context, ArrayList<MessagesModelClass> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when the list offers one; the views are looked up again on every
        // bind.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_class_diary, parent, false);
        }
        // A null description shows empty text instead of being passed to Html.fromHtml; the date
        // text is set as it is.
        MessagesModelClass item = items.get(position);
        ((TextView) view.findViewById(R.id.txv_date)).setText(item.duration);
        ((TextView) view.findViewById(R.id.txv_description))
                .setText(item.description == null ? "" : Html.fromHtml(item.description));
        return view;
    }
}

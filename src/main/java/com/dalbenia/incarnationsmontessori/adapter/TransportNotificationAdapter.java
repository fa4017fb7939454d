/*
 * Shows transport notifications in a ListView, each row giving the HTML-rendered creation date and
 * message of one Notification2. A row is inflated only when none is recycled; both TextViews are
 * then cached in a TransportNotificationHolder set as the tag and given the Calibri typeface, and
 * later binds only rewrite the text. getView first stores its position argument in a field and
 * reads the item through that field.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Notification2;

import java.util.ArrayList;

public final class TransportNotificationAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    int position;
    Typeface typeface;
    ArrayList<Notification2> items = new ArrayList<Notification2>();
    public TransportNotificationAdapter(Context context,final ArrayList<Notification2> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both branches load the same Calibri.ttf asset, so the API-level test does not change
        // which typeface is used.
        if(Build.VERSION.SDK_INT<=19) {
            typeface = Typeface.createFromAsset(this.context.getAssets(),
                    "Calibri.ttf");
        }else {
            typeface = Typeface.createFromAsset(this.context.getAssets(),
                    "Calibri.ttf");
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        this.position = position;
        TransportNotificationHolder holder;
        if (view == null) {
            holder = new TransportNotificationHolder();
            view = inflater.inflate(R.layout.list_item_transport_notifications, null);
            holder.dateView = (TextView) view.findViewById(R.id.txv_date);
            holder.messageView = (TextView) view.findViewById(R.id.txv_message);
            holder.dateView.setTypeface(typeface);
            holder.messageView.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (TransportNotificationHolder) view.getTag();
        }
        // Both texts are rewritten on every bind, because a recycled row still holds the previous
        // notification's text.
        holder.dateView.setText(Html.fromHtml(items.get(this.position).createdDate));
        holder.messageView.setText(Html.fromHtml(items.get(this.position).message));
        return view;
    }
}

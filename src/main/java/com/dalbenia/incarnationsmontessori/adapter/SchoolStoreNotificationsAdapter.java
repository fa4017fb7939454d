/*
 * Lists MessageRecord notifications. Each row is bound through a CardViewDataBinding that is kept
 * in the row's tag, so recycled rows reuse it. The typeface from AppUtils.loadCalibriTypeface is
 * loaded once in the constructor and applied to the title and subtitle on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.databinding.CardViewDataBinding;
import com.dalbenia.incarnationsmontessori.model.MessageRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class SchoolStoreNotificationsAdapter extends BaseAdapter
{

    public SchoolStoreNotificationsAdapter(Context context, ArrayList<MessageRecord> arraylist)
    {
        this.context = context;
        notifications = arraylist;
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    public final int getCount()
    {
        // A null list counts as empty, so getView is never asked for a row.
        if (notifications == null)
            return 0;
        else
            return notifications.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so callers must read items from
     * the list they supplied.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CardViewDataBinding dataBinding;
        if (view == null)
        {
            // A binding is created only when a view is inflated here; later calls with a recycled
            // view take it back from the tag.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_school_store_notifications, null);
            dataBinding = new CardViewDataBinding(null, view);
            view.setTag(dataBinding);
        } else
        {
            dataBinding = (CardViewDataBinding)view.getTag();
        }
        dataBinding.setItem(notifications.get(i));
        // Applied on each call, for new and recycled rows alike.
        dataBinding.titleView.setTypeface(typeface);
        dataBinding.subtitleView.setTypeface(typeface);
        // The inflated root is returned, so a recycled view carries its binding in the tag.
        return view;
    }

    private Context context;
    private ArrayList<MessageRecord> notifications;
    private Typeface typeface;
}

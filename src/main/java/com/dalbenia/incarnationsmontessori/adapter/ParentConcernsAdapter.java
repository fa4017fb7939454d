/*
 * Lists a parent's service request tickets, showing date, ticket number, category and message per
 * row in Calibri, with the "view details" text in bold. Rows are reused through a
 * ParentConcernHolder kept in the view tag. One ParentConcernClickListener is attached per
 * inflated row, and because rows are recycled, the current index is written to the details view's
 * tag on every bind so the listener opens the right ticket.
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
import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;

import java.util.ArrayList;

public final class ParentConcernsAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the caller's list itself, so getCount and the click listener both see later changes to
     * it.
     */
    ArrayList<ServiceRequestTicket> items;
    /**
     * Set to the index of each getView call; the lookups below read it.
     */
    int position;
    Typeface typeface;

    public ParentConcernsAdapter(Context context1, ArrayList<ServiceRequestTicket> arraylist) {
        items = new ArrayList<>();
        context = context1;
        items = arraylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        position = i;
        ParentConcernHolder parentconcernholder;
        // With no recycled row, a new one is inflated and its views found, fonts applied and click
        // listener attached; all of this carries over whenever the row is reused.
        if (view == null) {
            parentconcernholder = new ParentConcernHolder();
            view = inflater.inflate(R.layout.list_item_parent_concerns, null);
            parentconcernholder.date = (TextView) view.findViewById(R.id.txv_date);
            parentconcernholder.referenceNo = (TextView) view.findViewById(R.id.txv_reference_no);
            parentconcernholder.category = (TextView) view.findViewById(R.id.txv_concern_category);
            parentconcernholder.details = (TextView) view.findViewById(R.id.txv_details_of_concern);
            parentconcernholder.viewDetails = (TextView) view.findViewById(R.id.txv_view_details);
            parentconcernholder.date.setTypeface(typeface);
            parentconcernholder.referenceNo.setTypeface(typeface);
            parentconcernholder.category.setTypeface(typeface);
            parentconcernholder.details.setTypeface(typeface);
            parentconcernholder.viewDetails.setTypeface(typeface, Typeface.BOLD);
            parentconcernholder.viewDetails.setOnClickListener(new ParentConcernClickListener(this));
            view.setTag(parentconcernholder);
        } else {
            parentconcernholder = (ParentConcernHolder) view.getTag();
        }
        // The row position is read back by the click listener
        parentconcernholder.viewDetails.setTag(Integer.valueOf(position));
        // Html.fromHtml turns any markup in the server strings into styled text.
        parentconcernholder.date.setText(Html.fromHtml(items.get(position).createdDate));
        parentconcernholder.referenceNo.setText(Html.fromHtml(items.get(position).ticketNumber));
        parentconcernholder.category.setText(Html.fromHtml(items.get(position).serviceName));
        parentconcernholder.details.setText(Html.fromHtml(items.get(position).message));
        return view;
    }
}

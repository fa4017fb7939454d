/*
 * Shows assignments in a ListView, each row giving the HTML-rendered heading, due date and
 * subject, with the subject's text colour picked from its wording. A row is inflated only when
 * none is recycled, and its views are then cached in an AssignmentViewHolder kept as the row's
 * tag. The typeface and the attachment click listener are set only at that first inflation,
 * because a recycled row already has them. Each bind also puts the row position on the attachment
 * view's tag and the row view on the Assignment item.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Assignment;

import java.util.ArrayList;

public final class AssignmentAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    ArrayList<Assignment> items             = new ArrayList<Assignment>();
    Typeface typeface;

    public AssignmentAdapter(final Context context,final ArrayList<Assignment> items) {
        this.context    = context;
        this.items      = items;

        inflater        = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(),"Calibri.ttf");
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
        AssignmentViewHolder holder;
        if (view == null) {
            holder                  = new AssignmentViewHolder();
            view                    = inflater.inflate(R.layout.list_item_assignments, null);
            holder.headingView      = (TextView) view.findViewById(R.id.heading_assignments);
            holder.descriptionView  = (TextView) view.findViewById(R.id.subject_assignments);
            holder.dueView          = (TextView) view.findViewById(R.id.assignment_due);
            holder.attachmentView   = (TextView) view.findViewById(R.id.txv_view_more);


            holder.headingView.setTypeface(typeface);
            holder.descriptionView.setTypeface(typeface);
            holder.dueView.setTypeface(typeface);
            // The listener is attached only when the row is created; on reuse only the position
            // tag, written at each bind below, changes.
            holder.attachmentView.setOnClickListener(new AssignmentClickListener(AssignmentAdapter.this));

            view.setTag(holder);
        } else {
            holder = (AssignmentViewHolder) view.getTag();
        }
        holder.headingView.setText(Html.fromHtml(items.get(position).heading));
        holder.dueView.setText(Html.fromHtml(items.get(position).dueDate));
        String subject = items.get(position).subject;
        holder.descriptionView.setText(Html.fromHtml(subject));
        // subject label colour depends on the subject; anything unmatched is purple
        if (subject.toLowerCase().contains("science")) {
            // The branches test the lower-cased subject in order and the first match wins, so
            // "Maths and Science" gets blue, not red.
            holder.descriptionView.setTextColor(Color.BLUE);
        } else if (subject.toLowerCase().contains("maths")) {
            holder.descriptionView.setTextColor(Color.RED);
        } else  if (subject.toLowerCase().contains("g.k")) {
            holder.descriptionView.setTextColor(Color.DKGRAY);
        }else  if (subject.equalsIgnoreCase("Environmental Science / SST")) {
            holder.descriptionView.setTextColor(Color.MAGENTA);
        }else if (subject.toLowerCase().contains("english")) {
            // Colours that have no Color constant are given as hex RGB strings and parsed by
            // Color.parseColor.
            holder.descriptionView.setTextColor(Color.parseColor("#1A9D08"));
        } else if (subject.toLowerCase().contains("hindi")) {
            holder.descriptionView.setTextColor(Color.parseColor("#E9BA13"));
        } else {
            holder.descriptionView.setTextColor(Color.parseColor("#8107A3"));
        }

        // Visibility is set to visible on every bind, so the attachment view shows on each row,
        // reused or new.
        holder.attachmentView.setVisibility(View.VISIBLE);

        // The tag is rewritten on each bind because a recycled row moves to a new position.
        holder.attachmentView.setTag(position);
        // Stores the row view on the item; since rows are recycled, an earlier item may still
        // point to the same view after it is reused for another position.
        items.get(position).view = view;
        return view;
    }
}

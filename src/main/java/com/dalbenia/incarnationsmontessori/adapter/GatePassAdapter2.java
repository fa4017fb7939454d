/*
 * Shows gate passes in a RecyclerView, one gate_pass_list_item row per entry. onCreateViewHolder
 * inflates a row and wraps it in a GatePassViewHolder2 that finds the child views once.
 * onBindViewHolder fills those views from the GatePass at that position and loads the student
 * photo through Picasso. setItems swaps in a new list and redraws every row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.SortableMarker;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter class to load gate pass list data
 */
public final class GatePassAdapter2 extends RecyclerView.Adapter{

    Context context;
    /**
     * Held by reference, so outside changes to this list show only after a notify call.
     */
    private ArrayList<GatePass> items;
    SortableMarker listener;
    /**
     * Constructor method
     * @param context context
     * @param items details
     * @param listener set listener
     */
    public GatePassAdapter2(Context context, ArrayList<GatePass> items, SortableMarker listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params without adding it
        // to the parent; RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gate_pass_list_item, parent, false);

        return new GatePassViewHolder2(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GatePassViewHolder2.
        GatePassViewHolder2 viewHolder = (GatePassViewHolder2) holder;

        final GatePass gatePass = items.get(position);

        // Appending "" turns the value into a string, so a null name shows as the text null.
        viewHolder.nameText.setText(gatePass.name + "");

        // Any isApproved value other than 1, such as 0, gets the rejected label; both branches
        // show approvedByUser as the person.
        if (gatePass.isApproved == 1) {
            viewHolder.approveRejectStatusText.setText("Approved By :");
            viewHolder.approveRejectText.setText(gatePass.approvedByUser + "");
        } else {
            viewHolder.approveRejectStatusText.setText("Rejected By :");
            viewHolder.approveRejectText.setText(gatePass.approvedByUser + "");
        }

        // A null or empty time shows the --NA-- placeholder.
        if (gatePass.time != null && gatePass.time.length() > 0)
            viewHolder.exitTimeText.setText("Exit Time : " + gatePass.time);
        else
            viewHolder.exitTimeText.setText("Exit Time : --NA--");

        // The tag lets code that receives only the view get back the GatePass of this row.
        viewHolder.qrText.setTag(gatePass);

        viewHolder.remarksText.setText(gatePass.reason + "");

        viewHolder.gatePassIdText.setText(gatePass.gatePassId + "");

        // With a parent only the relationship is shown; otherwise name "X" and relationship
        // "Uncle" show as "X (Uncle)".
        if (gatePass.goingWithParent)
            viewHolder.goingWithText.setText(gatePass.relationship + "");
        else
            viewHolder.goingWithText.setText(gatePass.name + " (" + gatePass.relationship + ")");

        viewHolder.contactNoText.setText(gatePass.pointOfContactNum + "");

        // Both branches resize to 60 by 60 and centre-crop; the photo is rounded with
        // CircleTransform(60), the fallback drawable with CircleTransform(80).
        if (gatePass.studentPhoto != null && gatePass.studentPhoto.length() > 0) {
            viewHolder.picImage.setVisibility(View.VISIBLE);

            Picasso.get()
                    .load(gatePass.studentPhoto)
                    .noPlaceholder()
                    .transform(new CircleTransform(60))
                    .resize(60, 60)
                    .centerCrop()
                    .into(viewHolder.picImage, null);
        } else {
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .noPlaceholder()
                    .transform(new CircleTransform(80))
                    .resize(60, 60)
                    .centerCrop()
                    .into(viewHolder.picImage, null);
        }

        viewHolder.dateTimeText.setText(gatePass.createdDate + "");

        // A new listener is set on each bind; it returns false, so touches still reach the view's
        // own handling.
        viewHolder.qrText.setOnTouchListener(new GatePassTouchListener(this));
    }

    public void setItems(ArrayList<GatePass> items) {
        // Replaces the list reference and redraws all rows at once, without item-level change
        // events.
        this.items = items;
        notifyDataSetChanged();
    }
}

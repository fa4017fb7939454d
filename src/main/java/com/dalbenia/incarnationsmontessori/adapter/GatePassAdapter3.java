/*
 * Shows pending gate passes in a RecyclerView, one pending_gate_pass_list_item card per pass, each
 * bound through a GatePassHolder. Every bind fills the card's text fields from a GatePass, puts
 * "--NA--" in place of an empty permission giver or exit time, and loads the student photo, or a
 * bundled default picture, as a 60 pixel circle through Picasso. setItems swaps the whole list and
 * redraws every row.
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

public final class GatePassAdapter3 extends RecyclerView.Adapter {

    public GatePassAdapter3(Context context1, ArrayList<GatePass> pendingGatePasses, SortableMarker sortablemarker) {
        context = context1;
        items = pendingGatePasses;
        listener = sortablemarker;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflates against the parent with attachToRoot false, so the parent's layout parameters
        // apply while RecyclerView does the attaching.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.pending_gate_pass_list_item, viewgroup, false);
        return new GatePassHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GatePassHolder gatepassholder;
        GatePass gatepass;
        gatepassholder = (GatePassHolder) holder;
        gatepass = items.get(i);
        // Appending to "" turns a null field into the text "null" instead of failing; the other
        // fields built this way behave the same.
        gatepassholder.name.setText((new StringBuilder()).append("").append(gatepass.fullName).toString());
        String s;
        // Both null and empty count as missing and give "--NA--"; for the exit time below, the
        // "Exit Time : " prefix is kept either way.
        if (gatepass.permissionGivenBy != null && gatepass.permissionGivenBy.length() > 0) {
            s = (new StringBuilder()).append("").append(gatepass.permissionGivenBy).toString();
        } else {
            s = "--NA--";
        }
        gatepassholder.permissionBy.setText(s);
        String s1;
        if (gatepass.time != null && gatepass.time.length() > 0) {
            s1 = (new StringBuilder()).append("Exit Time : ").append(gatepass.time).toString();
        } else {
            s1 = "Exit Time : --NA--";
        }
        gatepassholder.exitTime.setText(s1);
        // The whole pass is stored as the QR view's tag, so code that holds only that view can get
        // back to the record.
        gatepassholder.qrCode.setTag(gatepass);
        gatepassholder.remarks.setText((new StringBuilder()).append("").append(gatepass.reason).toString());
        gatepassholder.passId.setText((new StringBuilder()).append("").append(gatepass.gatePassId).toString());
        // With a parent only the relationship is shown; otherwise the companion's name is followed
        // by the relationship in brackets, so relationship "Uncle" gives the name plus " (Uncle)".
        if (gatepass.goingWithParent) {
            gatepassholder.goingWith.setText((new StringBuilder()).append(gatepass.relationship).toString());
        } else {
            gatepassholder.goingWith.setText((new StringBuilder()).append(gatepass.name).append(" (").append(gatepass.relationship).append(")").toString());
        }
        gatepassholder.contactNo.setText((new StringBuilder()).append("").append(gatepass.pointOfContactNum).toString());
        // A null or empty photo URL falls back to the nopicture drawable, which is resized,
        // cropped and circled the same way.
        if (gatepass.studentPhoto != null && gatepass.studentPhoto.length() > 0) {
            gatepassholder.picture.setVisibility(View.VISIBLE);
            Picasso.get().load(gatepass.studentPhoto).noPlaceholder().transform(new CircleTransform(60)).resize(60, 60).centerCrop().into(gatepassholder.picture, null);
        } else {
            Picasso.get().load(R.drawable.nopicture).noPlaceholder().transform(new CircleTransform(60)).resize(60, 60).centerCrop().into(gatepassholder.picture, null);
        }
        gatepassholder.dateTime.setText((new StringBuilder()).append("").append(gatepass.createdDate).toString());
    }

    /**
     * Replaces the list reference rather than its contents, then asks for a full rebind of every
     * row.
     */
    public final void setItems(ArrayList<GatePass> arraylist) {
        items = arraylist;
        notifyDataSetChanged();
    }

    Context context;
    private ArrayList<GatePass> items;
    SortableMarker listener;
}

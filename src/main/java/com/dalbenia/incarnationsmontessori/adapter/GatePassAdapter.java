/*
 * Backs a RecyclerView of gate passes, showing reason, id, contact number and a round student
 * photo. onCreateViewHolder inflates a row and wraps it in a GatePassViewHolder; onBindViewHolder
 * fills that holder from the list item at the bound position. setGatePasses swaps in a whole new
 * list and has the RecyclerView redraw its rows.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class GatePassAdapter extends RecyclerView.Adapter {
    public ArrayList<GatePass> gatePasses;

    @Override
    public final int getItemCount() {
        return gatePasses.size();
    }

    public GatePassAdapter(Context c, ArrayList<GatePass> inbuildList){
        context = c;
        gatePasses = inbuildList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_range_gate_pass_list_item, parent, false);
        GatePassViewHolder vh = new GatePassViewHolder(this, v);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GatePassViewHolder vh = (GatePassViewHolder) holder;
        GatePass g = gatePasses.get(position);

        // Concatenating with an empty string turns any field type, such as a numeric id, into text
        // for setText.
        vh.reasonText.setText("" + g.reason);
        vh.gatePassIdText.setText("" + g.gatePassId);
        vh.contactNoText.setText("" + g.pointOfContactNum);

        RequestCreator creator;
        // A photo URL counts only when it is non-null and non-empty; otherwise the bundled
        // nopicture drawable goes through the same circle and 80 by 80 resize chain, so both cases
        // are drawn alike.
        if(g.studentPhoto != null && g.studentPhoto.length() > 0){
            vh.pictureView.setVisibility(View.VISIBLE);
            creator = Picasso.get().load(g.studentPhoto).noPlaceholder().transform(new CircleTransform(80)).resize(80, 80);
        }
        else {
            creator = Picasso.get().load(R.drawable.nopicture).noPlaceholder().transform(new CircleTransform(80)).resize(80, 80);
        }
        // Picasso only allows centerCrop after a resize, which both branches supply; the null
        // callback means load success or failure is not observed.
        creator.centerCrop().into(vh.pictureView, null);
    }

    Context context;

    public final void setGatePasses(ArrayList<GatePass> g) {
        gatePasses = g;
        // No per-item change is reported, so every visible row is rebound from the new list.
        notifyDataSetChanged();
    }
}

/*
 * Holds one gate pass row's image and text views, found once in the inflated row so
 * GatePassAdapter can bind items without repeating the lookups. It also keeps the adapter that
 * created it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class GatePassViewHolder extends RecyclerView.ViewHolder {
    public TextView gatePassIdText;
    public TextView reasonText;
    public TextView contactNoText;
    ImageView pictureView;
    final GatePassAdapter adapter;

    public GatePassViewHolder(GatePassAdapter a, View v) {
        // Registers the row view as this holder's itemView for the RecyclerView.
        super(v);
        adapter = a;
        pictureView = (ImageView) v.findViewById(R.id.pic_iv);
        gatePassIdText = (TextView) v.findViewById(R.id.gate_pass_id_tv);
        contactNoText = (TextView) v.findViewById(R.id.contact_no_tv);
        reasonText = (TextView) v.findViewById(R.id.reason_tv);
    }
}

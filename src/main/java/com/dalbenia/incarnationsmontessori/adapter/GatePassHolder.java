/*
 * Caches the views of one gate pass card so GatePassAdapter3 can fill them on every bind without
 * searching the layout again. Each ID looked up here must exist in pending_gate_pass_list_item,
 * because the adapter uses every field without a null check when binding.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class GatePassHolder extends RecyclerView.ViewHolder {

    public GatePassHolder(GatePassAdapter3 gatepassadapter3, View view) {
        super(view);
        owner = gatepassadapter3;
        name = (TextView) view.findViewById(R.id.name_tv);
        permissionBy = (TextView) view.findViewById(R.id.permission_given_by_tv);
        exitTime = (TextView) view.findViewById(R.id.exit_time);
        remarks = (TextView) view.findViewById(R.id.remarks_tv);
        passId = (TextView) view.findViewById(R.id.gate_pass_id);
        goingWith = (TextView) view.findViewById(R.id.going_with_tv);
        contactNo = (TextView) view.findViewById(R.id.contact_no_tv);
        picture = (ImageView) view.findViewById(R.id.pic_iv);
        dateTime = (TextView) view.findViewById(R.id.date_time_tv);
        qrCode = (TextView) view.findViewById(R.id.qr_tv);
    }

    /**
     * The adapter that created this holder.
     */
    final GatePassAdapter3 owner;
    ImageView picture;
    public TextView contactNo;
    public TextView dateTime;
    public TextView exitTime;
    public TextView goingWith;
    public TextView name;
    public TextView passId;
    TextView qrCode;
    public TextView permissionBy;
    public TextView remarks;
}

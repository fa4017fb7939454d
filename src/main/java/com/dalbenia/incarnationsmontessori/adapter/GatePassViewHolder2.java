/*
 * Holds the child views of one gate pass row so GatePassAdapter2 can fill them on each bind
 * without searching the layout again. The constructor looks each view up by id in the inflated row
 * once. The adapter then sets the fields directly, and RecyclerView reuses the holder for other
 * positions.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

/**
 * View holder class to inflate the views for the design
 */
public final class GatePassViewHolder2 extends RecyclerView.ViewHolder {
    final GatePassAdapter2 adapter;


    public TextView nameText;
    public TextView approveRejectText;
    public TextView exitTimeText;
    public TextView remarksText;
    public TextView gatePassIdText;
    public TextView goingWithText;
    public TextView contactNoText;

    ImageView picImage;

    public TextView dateTimeText;
    public TextView approveRejectStatusText;
    TextView qrText;

    /**
     * Constructor method
     * @param gatePassAdapter owning adapter
     * @param v item view
     */
    public GatePassViewHolder2(GatePassAdapter2 gatePassAdapter, View v) {
        // super(v) records the row as itemView, which RecyclerView recycles together with this
        // holder.
        super(v);
        this.adapter = gatePassAdapter;

        // findViewById returns null for an id missing from gate_pass_list_item, and the adapter
        // would then fail when it sets text on that field.
        nameText = (TextView) v.findViewById(R.id.name_tv);
        approveRejectText = (TextView) v.findViewById(R.id.approve_reject_tv);
        exitTimeText = (TextView) v.findViewById(R.id.exit_time);
        remarksText = (TextView) v.findViewById(R.id.remarks_tv);
        gatePassIdText = (TextView) v.findViewById(R.id.gate_pass_id);
        goingWithText = (TextView) v.findViewById(R.id.going_with_tv);
        contactNoText = (TextView) v.findViewById(R.id.contact_no_tv);
        picImage = (ImageView) v.findViewById(R.id.pic_iv);
        dateTimeText = (TextView) v.findViewById(R.id.date_time_tv);
        // approve_reject_txt carries the "Approved By :" or "Rejected By :" label, while
        // approve_reject_tv carries the person's name.
        approveRejectStatusText = (TextView) v.findViewById(R.id.approve_reject_txt);
        qrText = (TextView) v.findViewById(R.id.qr_tv);
    }
}

/*
 * Holds the views of one announcement card, found once from list_item_full_announcements, and
 * gives the subject, heading, description and date the adapter's typeface, with the subject in
 * bold. AnnouncementAdapter2.onBindViewHolder fills these fields, and clears and refills the two
 * attachment containers, on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept only for the typeface read in the constructor; nothing else in this holder uses it.
     */
    final AnnouncementAdapter2 adapter;
    TextView subjectView;
    TextView dateView;
    TextView descriptionHeading;
    TextView descriptionView;
    RelativeLayout descriptionLayout;
    /**
     * Filled from the announcement's `files` list.
     */
    LinearLayout attachmentsLayout;
    /**
     * Filled from the announcement's `subFiles` list.
     */
    LinearLayout videoAttachmentsLayout;

    public AnnouncementViewHolder(AnnouncementAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.subjectView = (TextView) view.findViewById(R.id.txv_subject);
        this.dateView = (TextView) view.findViewById(R.id.txv_date);
        this.descriptionHeading = (TextView) view.findViewById(R.id.txv_desc_heading);
        this.descriptionView = (TextView) view.findViewById(R.id.txv_desc);
        this.descriptionLayout = (RelativeLayout) view.findViewById(R.id.ll_desc);
        this.attachmentsLayout = (LinearLayout) view.findViewById(R.id.lst_dairy_attachments);
        this.videoAttachmentsLayout = (LinearLayout) view.findViewById(R.id.lst_dairy_video_attachments);
        this.subjectView.setTypeface(adapter.typeface, Typeface.BOLD);
        this.descriptionHeading.setTypeface(adapter.typeface);
        this.descriptionView.setTypeface(adapter.typeface);
        this.dateView.setTypeface(adapter.typeface);
    }
}

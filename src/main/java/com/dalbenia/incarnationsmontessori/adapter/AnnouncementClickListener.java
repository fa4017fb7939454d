/*
 * Opens DetailAnnouncementActivity when an announcement card is tapped. It passes the id, the
 * duration (as "Date") and the heading of the model that onBindViewHolder stored as the card's
 * tag, using the context of the holder's owning adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DetailAnnouncementActivity;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

final class AnnouncementClickListener implements View.OnClickListener {
    final AnnouncementHolder holder;
    final AnnouncementAdapter4 adapter;

    AnnouncementClickListener(AnnouncementHolder holder, AnnouncementAdapter4 adapter) {
        this.holder                                 = holder;
        this.adapter                                = adapter;
    }

    @Override
    public void onClick(View v) {
        MessagesModelClass model                    = (MessagesModelClass) v.getTag();

        Intent intent = new Intent(holder.owner.context,DetailAnnouncementActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AnnouncementId",model.id);
        intent.putExtra("Date",model.duration);
        intent.putExtra("Heading",model.heading);


        holder.owner.context.startActivity(intent);

    }
}

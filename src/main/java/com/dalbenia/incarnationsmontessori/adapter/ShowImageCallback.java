/*
 * Picasso callback that shows the row's download button once the blurred preview has loaded. It
 * leaves the button hidden if loading fails.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

final class ShowImageCallback implements Callback {
    final AnnouncementAdapter3 adapter;
    MessageViewHolder holder;

    ShowImageCallback(AnnouncementAdapter3 adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        holder.avatarImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Exception e) {
    }
}

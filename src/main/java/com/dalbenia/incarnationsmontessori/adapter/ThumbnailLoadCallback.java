/*
 * Picasso callback for the blurred preview of a file not yet on the device; it reveals the
 * download button that getView hid before the load, and on error leaves it hidden.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

final class ThumbnailLoadCallback implements Callback {
    final AnnouncementAdapter adapter;
    final ViewHolder holder;

    ThumbnailLoadCallback(AnnouncementAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.downloadImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {

    }
}

/*
 * Picasso callback for a row whose file is not saved yet; the download button appears only after
 * the blurred preview has loaded, and stays hidden on error.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

final class ThumbnailCallback implements Callback {

    final FileListAdapter2 adapter;
    final FileViewHolder holder;

    ThumbnailCallback(final FileListAdapter2 adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

        holder.downloadIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {

    }
}

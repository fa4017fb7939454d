package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Glide listener for image rows with no local copy yet.
 */
final class ImageLoadListener implements com.bumptech.glide.f.d_2<Drawable>
{
    final FileListAdapter adapter;
    final FileItemHolder holder;

    ImageLoadListener(FileListAdapter fileListAdapter, FileItemHolder fileItemHolder) {
        this.adapter = fileListAdapter;
        this.holder = fileItemHolder;
    }

    @Override
    public final boolean a() {
        // Returning false leaves Glide's default handling in place.
        return false;
    }

    @Override
    public final boolean b() {
        // Keeps the download overlay visible; returning false still lets Glide set the image.
        this.holder.imageDownload.setVisibility(View.VISIBLE);
        return false;
    }
}

/*
 * A Glide listener that getView attaches to image rows whose file is not yet saved locally; when
 * the image finishes loading, it shows that row's download icon.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadListener implements RequestListener<Drawable>
{
    final FileListAdapter adapter;
    final FileItemHolder holder;

    ImageLoadListener(FileListAdapter fileListAdapter, FileItemHolder fileItemHolder) {
        this.adapter = fileListAdapter;
        this.holder = fileItemHolder;
    }

    /**
     * Returning false in both callbacks lets Glide go on to set the drawable, or run its error
     * handling, on the target.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.imageDownload.setVisibility(View.VISIBLE);
        return false;
    }
}

/*
 * Glide listener that makes a given view visible once the image has loaded. bindFileView attaches
 * it only for images with no local copy and passes the download icon, so the icon reappears over
 * the loaded preview. Both callbacks return false, so Glide still handles the result and the
 * failure itself.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class ImageRequestListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final AnnouncementAdapter2 adapter;
    final ImageView imageView;

    ImageRequestListener(AnnouncementAdapter2 adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Shows the stored view, which is the download icon, not the image target.
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}

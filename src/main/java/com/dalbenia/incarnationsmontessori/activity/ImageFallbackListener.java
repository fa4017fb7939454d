/*
 * Glide listener for a form image. When a load fails, it sets a gray background and the default
 * image on the ImageView. On success it does nothing and lets Glide show the drawable.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.dalbenia.incarnationsmontessori.R;

final class ImageFallbackListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final FillDynamicFormActivity activity;
    final ImageView imageView;

    ImageFallbackListener(FillDynamicFormActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        this.imageView.setBackgroundColor(ContextCompat.getColor(this.activity.appContext, R.color.gray));
        this.imageView.setImageResource(R.drawable.default_image);
        // Returning false leaves the failure unconsumed, so Glide still reports it to the target
        // afterwards.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target normally.
        return false;
    }
}

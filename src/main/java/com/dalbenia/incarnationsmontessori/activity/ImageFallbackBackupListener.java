/*
 * Glide listener for a form image. When a load fails, it paints the ImageView gray and puts the
 * default image in it. Successful loads are passed through untouched.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.dalbenia.incarnationsmontessori.R;

final class ImageFallbackBackupListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final FillDynamicFormActivity activity;
    final ImageView imageView;

    ImageFallbackBackupListener(FillDynamicFormActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        this.imageView.setBackgroundColor(ContextCompat.getColor(this.activity.appContext, R.color.gray));
        this.imageView.setImageResource(R.drawable.default_image);
        // Returning false tells Glide the failure wasn't consumed, so Glide still passes it on to
        // the target after this fallback has been set.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model,
            com.bumptech.glide.request.target.Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }
}

package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.dalbenia.incarnationsmontessori.R;

/**
 * Load-failure callback that shows a gray default image in place of the failed one.
 */
final class ImageFallbackListener implements com.bumptech.glide.f.d_2<Drawable> {
    final FillDynamicFormActivity activity;
    final ImageView imageView;

    ImageFallbackListener(FillDynamicFormActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final boolean a() {
        this.imageView.setBackgroundColor(ContextCompat.getColor(this.activity.appContext, R.color.gray));
        this.imageView.setImageResource(R.drawable.default_image);
        // Returning false lets the loader carry on with its own failure handling after this.
        return false;
    }

    @Override
    public final boolean b() {
        return false;
    }
}

package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the given view again when an image request finishes. Both callbacks return false, so the
 * image loader still handles the result itself.
 */
final class ImageRequestListener implements com.bumptech.glide.f.d_2<Drawable> {
    final AnnouncementAdapter2 adapter;
    final ImageView imageView;

    ImageRequestListener(AnnouncementAdapter2 adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean b() {
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}

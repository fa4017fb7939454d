/*
 * Picasso callback that ignores both load success and failure, for images that need no follow-up
 * once loaded.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.squareup.picasso.Callback;

final class NoOpImageCallback implements Callback {
    final AnnouncementAdapter3 adapter;

    NoOpImageCallback(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
    }
}

/*
 * Picasso callback for the preview of a file just found on storage in getView; it ignores both
 * success and error.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
    final AnnouncementAdapter adapter;

    ImageLoadCallback(AnnouncementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}

/*
 * Picasso callback passed when getView previews a non-document file that is already on the device;
 * it ignores both success and error.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.squareup.picasso.Callback;

final class IconLoadCallback implements Callback {
    final AnnouncementAdapter adapter;

    IconLoadCallback(AnnouncementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}

/*
 * Picasso callback passed when FileListAdapter2 loads an unblurred image for a row already marked
 * present; neither method acts.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.squareup.picasso.Callback;

final class FirstIconCallback implements Callback {

    final FileListAdapter2 adapter;

    FirstIconCallback(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}

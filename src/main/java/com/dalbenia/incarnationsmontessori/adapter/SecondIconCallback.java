/*
 * Picasso callback passed when getView finds a row's file on disk and loads its unblurred image;
 * neither method acts.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.squareup.picasso.Callback;

final class SecondIconCallback implements Callback {


    final FileListAdapter2 adapter;

    SecondIconCallback(FileListAdapter2 adapter2) {
        adapter = adapter2;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
    }
}

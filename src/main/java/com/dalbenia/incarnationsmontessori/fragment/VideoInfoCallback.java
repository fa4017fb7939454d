package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Context;
import android.util.SparseArray;

import a.a.a.e_2;
import a.a.a.h;

/**
 * Receives the parsed result list and hands one of its entries to the fragment for playback.
 */
final class VideoInfoCallback extends e_2 {
    final VideoPlayDialogFragment fragment;

    VideoInfoCallback(VideoPlayDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void a(SparseArray<h> sparseArray) {
        // A null list or one without key 18 plays nothing.
        if (sparseArray != null && sparseArray.get(18) != null) {
            // entry 18 holds the stream to play
            fragment.playVideo(sparseArray.get(18).a);
        }
    }
}

/*
 * Subclasses a.a.a.e_2 and overrides its method a. When the sparse array has an entry at key 18,
 * the value in that entry's field a is passed, with the stored VideoViewActivity, to
 * VideoViewActivity.initializePlayer.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.SparseArray;

final class VideoPlayerFaceListener extends a.a.a.e_2
{

    final VideoViewActivity activity;
    
    VideoPlayerFaceListener(VideoViewActivity videoviewactivity, Context context)
    {
        super(context);
        activity = videoviewactivity;
    }

    /**
     * Plays the entry at key 18; a map without that key plays nothing.
     */
    @Override
    protected final void a(SparseArray<a.a.a.h> sparsearray)
    {
        if(sparsearray!=null && sparsearray.get(18)!=null)
        {
            VideoViewActivity.initializePlayer(activity, sparsearray.get(18).a);             
        }
    }
}

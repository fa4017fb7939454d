package com.dalbenia.incarnationsmontessori.adapter;

import android.net.Uri;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;

import java.util.Iterator;

/**
 * Plays the tapped video inline with ExoPlayer. Only one row plays at a time.
 */
final class PlayVideoClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;

    PlayVideoClickListener(FileListAdapter fileListAdapter) {
        this.adapter = fileListAdapter;
    }

    @Override
    public final void onClick(View view)
    {
        // stop any other playing item and restore its thumbnail
        Iterator iterator = this.adapter.files.iterator();
        while (iterator.hasNext())
        {
            FilePathModelClass other = (FilePathModelClass)iterator.next();
            // Only items bound as videos have a playerView; the others are skipped.
            if (other.playerView != null)
            {
                // Stops the player attached to the other row's view, if one is attached.
                if (other.playerView.a != null) {
                    other.playerView.a.h();
                }
                other.thumbnailView.setVisibility(View.VISIBLE);
                other.previewView.setVisibility(View.VISIBLE);
                other.videoView.setVisibility(View.GONE);
                other.playerView.setVisibility(View.GONE);
            }
        }
        int i = Integer.parseInt(view.getTag().toString().trim());
        FilePathModelClass selected = this.adapter.files.get(i);
        String videoUrl = selected.filePath;
        // Assumes this item was bound as a video, so its widget references are set; otherwise this
        // throws NullPointerException.
        selected.thumbnailView.setVisibility(View.GONE);
        selected.previewView.setVisibility(View.GONE);
        selected.videoView.setVisibility(View.GONE);
        selected.playerView.setVisibility(View.VISIBLE);
        com.google.android.exoplayer2.g.p bandwidthMeter = new com.google.android.exoplayer2.g.p();
        com.google.android.exoplayer2.f.b_2 selectionFactory = new com.google.android.exoplayer2.f.b_2(bandwidthMeter);
        com.google.android.exoplayer2.f.e_2 trackSelector = new com.google.android.exoplayer2.f.e_2(selectionFactory);
        // A new player is created on every tap and stored on the adapter, replacing the previous
        // reference.
        this.adapter.player = com.google.android.exoplayer2.k.a(this.adapter.context,trackSelector);
        // With a null URL the player view is shown empty and nothing is prepared.
        if (videoUrl != null)
        {
            com.google.android.exoplayer2.g.s dataSourceFactory = new com.google.android.exoplayer2.g.s(this.adapter.context, com.google.android.exoplayer2.h.ac.a(this.adapter.context, "CAMPUSVIEW"));
            com.google.android.exoplayer2.c.c_2 extractorsFactory = new com.google.android.exoplayer2.c.c_2();
            Uri uri = Uri.parse(videoUrl);
            com.google.android.exoplayer2.source.o mediaSource = new com.google.android.exoplayer2.source.o(uri,dataSourceFactory,extractorsFactory);
            selected.playerView.setPlayer(this.adapter.player);
            this.adapter.player.a(mediaSource);
            this.adapter.player.a(1);
            this.adapter.player.a(true);
        }
    }
}

/*
 * Plays a video row's remote file inline when its play button is tapped. It first stops each entry
 * that has a player view and restores that entry's thumbnail. It then shows the tapped row's
 * PlayerView and attaches a fresh SimpleExoPlayer, kept on the adapter, that loops the file.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;

import java.util.Iterator;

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
            // Only video rows get a playerView from getView. The loop also covers the tapped row,
            // whose views are set again below.
            if (other.playerView != null)
            {
                if (other.playerView.getPlayer() != null) {
                    other.playerView.getPlayer().stop();
                }
                other.thumbnailView.setVisibility(View.VISIBLE);
                other.previewView.setVisibility(View.VISIBLE);
                other.videoView.setVisibility(View.GONE);
                other.playerView.setVisibility(View.GONE);
            }
        }
        // The play button's tag is the row position set in getView.
        int i = Integer.parseInt(view.getTag().toString().trim());
        FilePathModelClass selected = this.adapter.files.get(i);
        String videoUrl = selected.filePath;
        // Hides the play button, the thumbnail image and the VideoView so the PlayerView is the
        // one that shows.
        selected.thumbnailView.setVisibility(View.GONE);
        selected.previewView.setVisibility(View.GONE);
        selected.videoView.setVisibility(View.GONE);
        selected.playerView.setVisibility(View.VISIBLE);
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.adapter.context, selectionFactory);
        // A new player is created on every tap and stored on the adapter, replacing the previous
        // reference after the previous player is released.
        if (this.adapter.player != null) {
            this.adapter.player.release();
        }
        // Because the old player is released before this is built, the field holds one live player
        // at a time.
        this.adapter.player = new SimpleExoPlayer.Builder(this.adapter.context).setTrackSelector(trackSelector).build();
        // With a null filePath, nothing is attached or prepared.
        if (videoUrl != null)
        {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.adapter.context, Util.getUserAgent(this.adapter.context, "CAMPUSVIEW"));
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            Uri uri = Uri.parse(videoUrl);
            // A progressive source reads the file as one stream from the parsed URI, using the
            // default extractors for the container.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
            selected.playerView.setPlayer(this.adapter.player);
            this.adapter.player.prepare(mediaSource);
            // REPEAT_MODE_ONE loops the video, and setPlayWhenReady starts it once preparation
            // finishes.
            this.adapter.player.setRepeatMode(Player.REPEAT_MODE_ONE);
            this.adapter.player.setPlayWhenReady(true);
        }
    }
}

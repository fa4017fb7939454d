/*
 * Click handler for a video row's play icon that plays the tapped attachment inline with
 * ExoPlayer. It first walks this attachment list and, for every entry that has a player view,
 * releases any attached player and restores the thumbnail and preview. It then shows only the
 * player view for the tapped index and streams its filePath with a progressive media source. Only
 * the list passed in is reset, so players in other announcements' rows are not released.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;

import java.util.ArrayList;

final class VideoPlayListener implements View.OnClickListener {
    final AnnouncementAdapter2 adapter;
    final ArrayList files;

    VideoPlayListener(AnnouncementAdapter2 adapter, ArrayList files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public final void onClick(View v) {
        // Entries whose playerView is null were never bound as video rows and are skipped.
        for (FilePathModelClass fpmc : (ArrayList<FilePathModelClass>) files) {
            if (fpmc.playerView != null) {
                if (fpmc.playerView.getPlayer() != null) {
                    // The player is released and detached before a new one is built, so at most
                    // one player per list is left attached after this loop.
                    fpmc.playerView.getPlayer().release();
                    fpmc.playerView.setPlayer(null);
                }
                fpmc.thumbnailView.setVisibility(View.VISIBLE);
                fpmc.previewView.setVisibility(View.VISIBLE);
                fpmc.videoView.setVisibility(View.GONE);
                fpmc.playerView.setVisibility(View.GONE);
            }
        }
        // The Integer tag set by bindFileView selects the video to play.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass fpmc = (FilePathModelClass) files.get(pos);
        String cpdfPath = fpmc.filePath;
        fpmc.thumbnailView.setVisibility(View.GONE);
        fpmc.previewView.setVisibility(View.GONE);
        fpmc.videoView.setVisibility(View.GONE);
        // The ExoPlayer view takes the place of the thumbnail and preview; the VideoView stays
        // hidden.
        fpmc.playerView.setVisibility(View.VISIBLE);
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(adapter.context).build();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(adapter.context, videoTrackSelectionFactory);
        // The player is built before the null check, so the else branch releases it when there is
        // no path to play.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(adapter.context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        if (cpdfPath != null) {
            com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(adapter.context,
                    com.google.android.exoplayer2.util.Util.getUserAgent(adapter.context, adapter.context.getResources().getString(R.string.app_name)));
            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
            // The filePath is played directly as a URI, so it streams from its source rather than
            // from any local download.
            Uri portDir = Uri.parse(cpdfPath);
            com.google.android.exoplayer2.source.MediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(portDir));
            // The player is attached to the view before prepare, so the first frame appears in it;
            // playback starts once it is ready and loops.
            fpmc.playerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setRepeatMode(1);
            player.setPlayWhenReady(true);
        } else {
            player.release();
        }
    }
}

/*
 * Keeps one ExoPlayer and its PlayerView for the whole process and switches them between media
 * URLs. The first getInstance call builds the player, view and data source factory from the
 * Context it is given, and later calls return the same object. play(url) builds an HLS source when
 * the URL contains m3u8 in any case and a progressive source otherwise. It then prepares the
 * shared player and starts playback, while pause only clears play-when-ready.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.incarnationsmontessori.interfaces.DataMarker;

import java.util.ArrayList;

public final class VideoPlayerManager {
	public SimpleExoPlayer player;
	private static VideoPlayerManager instance;
	public PlayerView playerView;
	private static final DefaultBandwidthMeter bandwidthMeter =
			new DefaultBandwidthMeter();
	DefaultDataSourceFactory dataSourceFactory;
	DataMarker listener;

	String url = "";
	ArrayList<String> playlist = null;

	Integer position = 0;

	/**
	 * Contexts passed after the first call are ignored, since the instance already exists.
	 */
	public static VideoPlayerManager getInstance(final Context context) {
		if (instance == null) {
			instance = new VideoPlayerManager(context);
		}
		return instance;
	}

	private VideoPlayerManager(final Context context) {
		final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
				new AdaptiveTrackSelection.Factory();
		final DefaultTrackSelector trackSelector =
				new DefaultTrackSelector(context, adaptiveTrackSelectionFactory);
		player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
		playerView = new PlayerView(context);
		playerView.setUseController(true);
		playerView.requestFocus();
		playerView.setPlayer(player);

		// url is still empty here, so the player is first prepared with a source for an empty Uri
		// until play replaces it.
		final Uri dashUri = Uri.parse(url);

		// Kept in a field so every later play call builds its sources from the same factory and
		// bandwidth meter.
		dataSourceFactory =
				new DefaultDataSourceFactory(context, Util
						.getUserAgent(context, "androidwave"), bandwidthMeter);

		final ProgressiveMediaSource.Factory videoSource =
				new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());
		final MediaSource mediaSource = videoSource.createMediaSource(MediaItem.fromUri(dashUri));
		player.prepare(mediaSource);
		player.addListener(new PlayerEventListener(this));
	}

	public final void pause() {
		player.setPlayWhenReady(false);
	}

	public final void play(final String url) {
		this.url = url;

		final Uri uri = Uri.parse(this.url);

		url.split("\\.");

		MediaSource mediaSource;
		// Example: stream/index.M3U8, or a URL with m3u8 anywhere including its query, goes to
		// HLS, while clip.mp4 goes to the progressive source.
		if (this.url.toUpperCase().contains("M3U8")) {
			mediaSource =
					new HlsMediaSource.Factory(dataSourceFactory)
							.createMediaSource(MediaItem.fromUri(uri));
		} else {

			final Uri audioUri = Uri.parse(url);
			mediaSource =
					new ProgressiveMediaSource.Factory(dataSourceFactory,
							new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(audioUri));
		}

		// Preparing with the new source replaces whatever the player held before.
		player.prepare(mediaSource);

		player.setPlayWhenReady(true);
	}
}

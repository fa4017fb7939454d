package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalbenia.incarnationsmontessori.interfaces.DataMarker;

import java.util.ArrayList;

public final class VideoPlayerManager {
	public com.google.android.exoplayer2.as player;
	private static VideoPlayerManager instance;
	public PlayerView playerView;
	private static final com.google.android.exoplayer2.g.p bandwidthMeter =
			new com.google.android.exoplayer2.g.p();
	com.google.android.exoplayer2.g.s dataSourceFactory;
	DataMarker listener;

	String url = "";
	ArrayList<String> playlist = null;

	Integer position = 0;

	/**
	 * Only the first caller's context is ever used, and the instance is kept for the process
	 * lifetime.
	 */
	public static VideoPlayerManager getInstance(final Context context) {
		if (instance == null) {
			instance = new VideoPlayerManager(context);
		}
		return instance;
	}

	private VideoPlayerManager(final Context context) {
		final com.google.android.exoplayer2.f.b_2 adaptiveTrackSelectionFactory =
				new com.google.android.exoplayer2.f.b_2(bandwidthMeter);
		final com.google.android.exoplayer2.f.e_2 trackSelector =
				new com.google.android.exoplayer2.f.e_2(adaptiveTrackSelectionFactory);
		player = com.google.android.exoplayer2.k.a(context, trackSelector);
		playerView = new PlayerView(context);
		playerView.setUseController(true);
		playerView.requestFocus();
		playerView.setPlayer(player);

		// url is still empty here, so this first source has no media until play is called.
		final Uri dashUri = Uri.parse(url);

		dataSourceFactory =
				new com.google.android.exoplayer2.g.s(context, com.google.android.exoplayer2.h.ac
						.a(context, "androidwave"), bandwidthMeter);

		final com.google.android.exoplayer2.source.p videoSource =
				new com.google.android.exoplayer2.source.p(dataSourceFactory);
		videoSource.f = true;
		// Fall back to the default extractors when none were set on the factory
		if (videoSource.b == null) {
			videoSource.b = new com.google.android.exoplayer2.c.c_2();
		}
		final com.google.android.exoplayer2.source.o mediaSource =
				new com.google.android.exoplayer2.source.o(dashUri, videoSource.a, videoSource.b,
						videoSource.d, videoSource.c, videoSource.e, (byte) 0);
		player.a(mediaSource);
		player.a(new PlayerEventListener(this));
	}

	public final void pause() {
		player.a(false);
	}

	public final void play(final String url) {
		this.url = url;

		final Uri uri = Uri.parse(this.url);

		// The split result is discarded.
		url.split("\\.");

		com.google.android.exoplayer2.source.s mediaSource;
		// URLs containing M3U8 in any case are played as HLS; all others use the progressive
		// extractor source.
		if (this.url.toUpperCase().contains("M3U8")) {
			mediaSource =
					new com.google.android.exoplayer2.source.c.m(uri,
							dataSourceFactory);
		} else {

			final Uri audioUri = Uri.parse(url);
			mediaSource =
					new com.google.android.exoplayer2.source.o(audioUri,
							dataSourceFactory,
							new com.google.android.exoplayer2.c.c_2());
		}

		player.a(mediaSource);

		// Playback begins as soon as the source is prepared.
		player.a(true);
	}
}

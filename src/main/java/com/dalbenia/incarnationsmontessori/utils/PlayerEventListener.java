/*
 * ExoPlayer listener that works through the VideoPlayerManager's playlist: when playback reaches
 * STATE_ENDED it increments position and plays the next entry, and it stops after the last one.
 */
package com.dalbenia.incarnationsmontessori.utils;

import com.google.android.exoplayer2.Player;

/**
 * Moves the shared player on to the next entry of its playlist when one ends.
 */
final class PlayerEventListener implements Player.EventListener {
	final VideoPlayerManager manager;

	PlayerEventListener(final VideoPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPlaybackStateChanged(final int state) {
		// For example, with three entries and position 2, the check 3 < 3 fails, so nothing more
		// plays.
		if (state == Player.STATE_ENDED && manager.playlist != null
				&& manager.position + 1 < manager.playlist.size()) {
			manager.position++;
			manager.play(manager.playlist.get(manager.position));
		}
	}
}

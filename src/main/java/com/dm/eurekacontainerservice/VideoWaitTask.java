/*
 * Background task that spins without sleeping until VideoActivity's video view reports a playback
 * position above zero, then returns null.
 */
package com.dm.eurekacontainerservice;

import android.os.AsyncTask;

final class VideoWaitTask extends AsyncTask
{
	final VideoActivity activity;
	
	
	private VideoWaitTask(VideoActivity videoActivity)
	{
		super();
		this.activity = videoActivity;
	}

	
	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	VideoWaitTask(VideoActivity videoActivity, byte paramByte)
	{
		this(videoActivity);
	}

	// Busy-waits until the video has started playing
	@Override
	protected final Object doInBackground(Object[] arrayOfParams)
	{
		while (activity.videoView.getCurrentPosition() <= 0) {
		}
		return null;
	}
}

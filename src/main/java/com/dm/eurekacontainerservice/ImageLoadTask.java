/*
 * Downloads the image at the activity's path over HTTP on a background thread, decodes it, and
 * sets the bitmap on the activity's image view on the UI thread. I/O errors are only printed, and
 * a null bitmap leaves the view as it was.
 */
package com.dm.eurekacontainerservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageLoadTask extends AsyncTask<Object, Object, Object> {

	final ImageActivity activity;

	private ImageLoadTask(ImageActivity activity) {

		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only gives package code a way to reach the
	 * private one.
	 */
	ImageLoadTask(ImageActivity activity, byte unused) {

		this(activity);
	}

	private Bitmap loadBitmap() {

		HttpURLConnection connection = null;

		try {

			URL url = new URL(activity.path);

			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.connect();
		}
		catch (IOException e) {

			e.printStackTrace();
		}

		BufferedInputStream bufferedInputStream = null;

		try {

			bufferedInputStream = new BufferedInputStream(connection.getInputStream());
		}
		catch (IOException e) {

			e.printStackTrace();
		}

		// decodeStream returns null when the data cannot be decoded as an image, and onPostExecute
		// then skips the update.
		return BitmapFactory.decodeStream(bufferedInputStream);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return loadBitmap();
	}

	@Override
	protected void onPostExecute(Object object) {

		Bitmap image = (Bitmap) object;

		super.onPostExecute(image);

		if (image != null) {

			activity.imageView.setImageBitmap(image);
		}
	}
}

/*
 * Downloads one TopicFile's remote file into the MyClassboard/Learning folder on external storage.
 * It names the file the same way ContentItemClickListener2 does, so a later tap finds the local
 * copy. doInBackground takes the URL as its first string and streams it in 1 KB chunks while
 * setting the item's progress bar, returning the written path or null. onPostExecute hides the bar
 * and marks the item loaded only on success.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask4 extends AsyncTask {

	TopicFile contentItem;
	final LearningContentAdapter owner;

	public FileDownloadTask4(LearningContentAdapter adapter,
			TopicFile currentObject) {
		owner = adapter;
		contentItem = currentObject;
	}

	private String downloadFile(String... strings) {
		File partialFile = null;
		try {
			try {
				URL url = new URL(strings[0]);
				URLConnection con = url.openConnection();
				con.connect();
				// The total size reported by the server, used as the denominator of the progress
				// percentage.
				int contentlength = con.getContentLength();
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/MyClassboard/Learning/");
				if (!dir.exists())
					dir.mkdirs();
				// url.openStream opens a second connection; con is used only to get the length.
				InputStream input = new BufferedInputStream(url.openStream());
				String contentName = contentItem.topicFileName;
				String fileUrl = contentItem.topicFilePath;
				String extension = new FilePathHelper(fileUrl).getExtension();
				if (!contentName.contains(".")) {
					contentName = contentName + "." + extension;
				}

				File target = new File(dir + "/" + contentName);
				// A name that resolves outside dir stops the task before any file is created and
				// returns null, so the item is not marked loaded.
				if (!isInsideFolder(dir, target)) {
					input.close();
					return null;
				}

				OutputStream output = new FileOutputStream(target);
				// Set right after the output opens, so a later failure deletes the incomplete
				// file.
				partialFile = target;

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				ProgressBar mProgressBar = contentItem.progressBar;
				while ((count = input.read(data)) != -1) {
					total += count;
					// For example, 512 of 2048 bytes gives 25% primary and 30% secondary progress.
					// total is a long, so total * 100 does not overflow an int for large files.
					mProgressBar.setProgress((int) ((total * 100) / contentlength));
					mProgressBar.setSecondaryProgress((int) (((total * 100) / contentlength) + 5));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				return target.getPath();
			} catch (FileNotFoundException e) {
				// Both catches delete any partial file and fall through to return null.
				e.printStackTrace();
				if (partialFile != null)
					partialFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (partialFile != null)
				partialFile.delete();
		}
		// Returns null on failure, so onPostExecute can tell success from failure.
		return null;
	}

	/**
	 * getCanonicalPath resolves ".." segments first, and the appended separator keeps a sibling
	 * folder that shares the prefix from passing.
	 */
	private static boolean isInsideFolder(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected final Object doInBackground(Object[] urlsObject) {
		// The task is executed with a String[], so the varargs array arrives as that type and the
		// cast holds.
		String urls[] = (String[]) urlsObject;
		return downloadFile(urls);
	}

	@Override
	protected final void onPostExecute(Object unUsed) {
		// Hides the bar; marks the item downloaded only when the file was written.
		contentItem.progressBar.setVisibility(View.GONE);
		// A null result from any failure leaves loading unchanged.
		if (unUsed != null)
			contentItem.loading = true;
	}

	@Override
	protected final void onProgressUpdate(Object[] valuesObject) {
		String values[] = (String[]) valuesObject;
		// Only logs. Nothing in this class calls publishProgress; progress is set directly on the
		// bar inside the download loop.
		Log.d("ANDRO_ASYNC", values[0]);
	}
}

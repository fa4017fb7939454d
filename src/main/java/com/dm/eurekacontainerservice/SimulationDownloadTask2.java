/*
 * Downloads a simulation file from the activity's downloadUrl in the background while a horizontal
 * 0 to 100 progress dialog is shown. The bytes are first written to a file named from the
 * scrambled course path. That file is then renamed to activity.path under appDir, and its absolute
 * path is stored in activity.apkPath. downloadFile returns 1 on success and 0 on any failure, and
 * onPostExecute uses that value to launch the course or finish the activity.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import unnamed.LicenceUtils;

final class SimulationDownloadTask2 extends AsyncTask {
	final SimulationActivity activity;
	int status = 0;
	ProgressDialog progressDialog;
	String downloadPath = "";

	SimulationDownloadTask2(SimulationActivity simulationActivity) {
		super();
		this.activity = simulationActivity;
	}

	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Adding the separator stops a sibling directory from matching: with base /a/app the
		// prefix is /a/app/, so /a/appx/f is rejected.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}

	private Integer downloadFile() {
		try {
			File partialFile;
			File finalFile = new File(activity.appDir, activity.path);
			// Canonical paths resolve .. segments, so an activity.path that climbs out of appDir
			// fails here and nothing is downloaded.
			if (!isInsideDir(new File(activity.appDir, "."), finalFile)) {
				return 0;
			}
			URL url = new URL(activity.downloadUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			// getContentLength returns -1 when the server sends no length, which turns off the
			// progress updates below.
			int totalSize = urlConnection.getContentLength();

			InputStream inputStream = new BufferedInputStream(url.openStream(), 10 * 1024);

			this.downloadPath = LicenceUtils.getOrCreateFilePath(activity.appDir, SimulationActivity.scrambleCourseName(activity.path));

			OutputStream outputStream = new FileOutputStream(new File(downloadPath));

			byte[] buffer = new byte[1024];

			long totalBytesRead = 0L;
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				totalBytesRead += bytesRead;
				outputStream.write(buffer, 0, bytesRead);
				// Progress is only known when the server reports a length
				if (totalSize > 0) {
					// Example: 5120 of 20480 bytes gives 100*5120/20480 = 25; the product is
					// computed as a long so large files do not overflow int.
					publishProgress(new String[] { "" + (int) (100L * totalBytesRead / totalSize) });
				}
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();

			partialFile = new File(this.downloadPath);
			// Creates the target's parent directories so the rename into them can succeed.
			finalFile.getParentFile().mkdirs();
			partialFile.renameTo(finalFile);

			activity.apkPath = finalFile.getAbsolutePath();

			return 1;

		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadFile();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer downloadedFileCount = (Integer) result;
		this.progressDialog.dismiss();
		if (downloadedFileCount.intValue() == 1) {
			Toast.makeText(activity.getApplicationContext(), "Download successfully", Toast.LENGTH_LONG).show();
			activity.launchCourse();
		} else {
			Toast.makeText(activity.getApplicationContext(), "Download error, Please try again", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setTitle("Please wait");
		this.progressDialog.setMessage("Downloading Simulation");
		this.progressDialog.setProgressStyle(1);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMax(100);
		this.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		final String[] args = (String[]) values;
		this.progressDialog.setProgress(Integer.parseInt(args[0]));
	}

}

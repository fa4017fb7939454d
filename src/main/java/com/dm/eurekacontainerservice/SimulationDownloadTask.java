/*
 * Downloads the file at the activity's endpointUrl to baseDirectory plus relativeFilePath on a
 * background thread, creating folders as needed, while a horizontal dialog shows the percentage.
 * The background step returns 1 on success and 0 on any exception. On success the activity
 * launches or installs the package; on failure the written file is deleted and the activity
 * finishes. localFilePath is stored on the activity so onPostExecute can find the file.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class SimulationDownloadTask extends AsyncTask<Object, String, Integer> {

	final NativeSimulationActivity activity;
	
	ProgressDialog progressDialog;
	int progress = 0;
	String status = "";

	SimulationDownloadTask(NativeSimulationActivity activity) {
		
		this.activity = activity;
	}

	private Integer downloadFile() {

		Log.e("", "Downloading");

		try {

			URL url = new URL(activity.endpointUrl);

			URLConnection connection = url.openConnection();
			connection.connect();

			int fileLength = connection.getContentLength();

			InputStream inputStream = new BufferedInputStream(url.openStream(), 10 * 1024);

			activity.localFilePath = activity.baseDirectory + activity.relativeFilePath;

			// From KitKat on, the base folder is created first and then the file's parent; earlier
			// versions create only the parent, and mkdirs also creates any missing ancestors.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				activity.localFilePath = activity.baseDirectory;

				File folder = new File(activity.localFilePath);

				if (!folder.exists()) {

					folder.mkdirs();
				}

				activity.localFilePath = activity.localFilePath + activity.relativeFilePath;

				if (!(new File(activity.localFilePath).exists())) {

					new File(new File(activity.localFilePath).getParent()).mkdirs();
				}
			}
			else if (!(new File(activity.localFilePath).exists())) {

				(new File(new File(activity.localFilePath).getParent())).mkdirs();
			}

			OutputStream outPutStream = new FileOutputStream(new File(activity.localFilePath));

			long total = 0;

			int count;

			byte[] data = new byte[1024];

			while ((count = inputStream.read(data)) != -1) {

				total = total + count;
				// Percent of the reported length; for example, 5120 of 20480 bytes gives 25. The
				// sum is computed in long because total is long, so total * 100 does not overflow
				// int.
				int progress = (int) (total * 100 / fileLength);
				outPutStream.write(data, 0, count);

				// Sent as a string because the task's progress type is String; onProgressUpdate
				// parses it back on the UI thread to move the dialog.
				this.publishProgress("" + progress);
			}

			outPutStream.flush();
			outPutStream.close();
			inputStream.close();
		}
		catch (Exception e) {

			e.printStackTrace();
			Log.e("Exception", "Downloading Exception" + e.toString());
			return 0;
		}

		return 1;
	}

	@Override
	protected Integer doInBackground(Object[] params) {
		
		return downloadFile();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		
		progressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		progressDialog.dismiss();

		// 1 means the whole stream was copied and both streams closed; 0 comes only from the catch
		// block.
		if (result == 1) {

			Toast.makeText(activity.getApplicationContext(), "Download successfully", Toast.LENGTH_LONG).show();
			
			activity.launchOrInstallPackage();
		}
		else {
			
			// Deletes whatever part of the file was written before the failure.
			if (new File(activity.localFilePath).exists()) {

				(new File(activity.localFilePath)).delete();
			}

			Toast.makeText(activity.getApplicationContext(), "Download error, Please try again", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Downloading Simulation");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		// A maximum of 100 matches the percentages published from downloadFile.
		progressDialog.setMax(100);
		progressDialog.show();
	}
}

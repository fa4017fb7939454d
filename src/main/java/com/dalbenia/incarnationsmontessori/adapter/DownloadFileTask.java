/*
 * Streams a file from a URL on a background thread, then updates the list row that was clicked
 * when the task was built. downloadFile writes the bytes, moves that row's progress bar and leaves
 * a status text in the adapter's pendingPath. onPostExecute hides the bar and, unless the failure
 * flag is set, picks a preview from the extension of the row's stored file path, which it also
 * saves on the adapter as fileExtension.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads one file for the adapter's clicked row, saving it under MyClassBoard/HandBook on external
 * storage and driving that row's loading bar.
 */
final class DownloadFileTask extends AsyncTask<String, String, String> {
	final AnnouncementAdapter2 owner;
	/**
	 * Holds the caller's list from the constructor, not a copy.
	 */
	private ArrayList<FilePathModelClass> filePaths = new ArrayList<FilePathModelClass>();
	/**
	 * Set only by the general exception path; onPostExecute then leaves the row preview unchanged.
	 */
	private boolean downloadFailed;
	/**
	 * Kept so a failed copy can be deleted; stays null until the output stream has opened.
	 */
	private File partialFile;
	private final int position;

	DownloadFileTask(AnnouncementAdapter2 adapter2, ArrayList arrayList) {
		this.owner = adapter2;
		filePaths = arrayList;
		// Captured once, so a later click on another row does not change which row this task
		// updates.
		position = adapter2.clickedPosition;
	}

	/**
	 * Only params[0] is used, as the file URL; the result is always null, and the outcome is
	 * reported through owner.pendingPath instead.
	 */
	private String downloadFile(String... params) {
		int progress = 0;
		try {
			URL url = new URL(params[0]);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();

			// This first connection serves only for the content length; the bytes are read through
			// a separate stream from url.openStream().
			int lenghtOfFile = connection.getContentLength();
			OutputStream output;
			File direct = new File(Environment.getExternalStorageDirectory()
					+ "/MyClassBoard/HandBook/");
			if (!direct.exists()) {
				direct.mkdirs();
			}
			InputStream input = new BufferedInputStream(url.openStream());
			// The saved name comes from the adapter's fileName at the time the download runs, not
			// from the URL.
			output = new FileOutputStream(direct + "/" + owner.fileName);
			partialFile = new File(direct, owner.fileName);

			byte data[] = new byte[1024];

			long total = 0;
			// The row is the one clicked when the task was made; the same index is read again in
			// onPostExecute.
			FilePathModelClass filePathModelClass = filePaths.get(position);
			ProgressBar progressBar = filePathModelClass.loadingBar;

			// read returns the count of bytes filled, or -1 at end of stream, and only that many
			// bytes are written.
			while ((progress = input.read(data)) != -1) {
				total += progress;
				// Percent done from the running total, e.g. 51200 of 204800 bytes gives 25; total
				// is a long, so total * 100 stays in range for large files.
				int pStatus = (int) (total * 100 / lenghtOfFile);
				Log.e(AnnouncementAdapter2.TAG, "pStatus@@@@@@@@@@:: "+pStatus);
				progressBar.setProgress(pStatus);
				// The secondary bar runs five points ahead of the primary one, e.g. 25 and 30.
				progressBar.setSecondaryProgress(pStatus + 5);
				output.write(data, 0, progress);
			}

			output.flush();
			output.close();
			input.close();
			owner.pendingPath = "Download has completed";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			owner.pendingPath = "File not found";
		} catch (Exception e) {
			e.printStackTrace();
			owner.pendingPath = "Download failed";
			downloadFailed = true;
			// Removes the incomplete file so a partial download is not left in the folder.
			if (partialFile != null)
				partialFile.delete();
		}

		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	};

	@Override
	protected final String doInBackground(String... f_url) {
		return downloadFile(f_url);
	};

	@Override
	protected final void onProgressUpdate(String... progress) {
		Log.d("ANDRO_ASYNC", progress[0]);
	};

	@Override
	protected final void onPostExecute(String unused) {
		// Runs on the main thread after doInBackground and hides the row's loading bar whatever
		// the outcome.
		FilePathModelClass filePathModelClass = filePaths.get(position);
		filePathModelClass.loadingBar.setVisibility(View.GONE);
		if (downloadFailed) {
			return;
		}
		filePathModelClass.isVideo = true;
		// The preview is chosen from the row's stored filePath, not the saved file; FilePathHelper
		// supplies its extension.
		String pdfPath = filePathModelClass.filePath;
		owner.fileExtension = new FilePathHelper(pdfPath).getExtension();
		Log.e(AnnouncementAdapter2.TAG, "onPostExecute pdfPath:: " + pdfPath);
		Log.e(AnnouncementAdapter2.TAG, "onPostExecute extension:: " + owner.fileExtension);
		if (pdfPath != null) {
			// Clearing first means an extension that matches no branch below leaves an empty
			// preview rather than an old image.
			filePathModelClass.previewView.setImageResource(android.R.color.transparent);
			// All checks ignore case, so "PDF" and "pdf" give the same icon.
			if (owner.fileExtension.equalsIgnoreCase("pdf")){
				filePathModelClass.previewView.setImageResource(R.drawable.pdf_icon);
			}else if (owner.fileExtension.equalsIgnoreCase("epub")){
				filePathModelClass.previewView.setImageResource(R.drawable.epub);
			}else if (owner.fileExtension.equalsIgnoreCase("xls") || owner.fileExtension.equalsIgnoreCase("xlsx")){
				filePathModelClass.previewView.setImageResource(R.drawable.excel_icon);
			}else if (owner.fileExtension.equalsIgnoreCase("doc") || owner.fileExtension.equalsIgnoreCase("docx")){
				filePathModelClass.previewView.setImageResource(R.drawable.doc_icon);
			}else if (owner.fileExtension.equalsIgnoreCase("ppt") || owner.fileExtension.equalsIgnoreCase("pptx")){
				filePathModelClass.previewView.setImageResource(R.drawable.ppt_icon);
			}else if (owner.fileExtension.equalsIgnoreCase("AVI")
					|| owner.fileExtension.equalsIgnoreCase("MP4")
					|| owner.fileExtension.equalsIgnoreCase("M4P")
					|| owner.fileExtension.equalsIgnoreCase("M4V")
					|| owner.fileExtension.equalsIgnoreCase("WMV")
					|| owner.fileExtension.equalsIgnoreCase("MOV")
					|| owner.fileExtension.equalsIgnoreCase("WEBM")
					|| owner.fileExtension.equalsIgnoreCase("MPG")
					|| owner.fileExtension.equalsIgnoreCase("MP2")
					|| owner.fileExtension.equalsIgnoreCase("MPEG")
					|| owner.fileExtension.equalsIgnoreCase("MPE")
					|| owner.fileExtension.equalsIgnoreCase("MPV")
					|| owner.fileExtension.equalsIgnoreCase("OGG")
					|| owner.fileExtension.equalsIgnoreCase("FLV")
					|| owner.fileExtension.equalsIgnoreCase("3G2")){
				filePathModelClass.previewView.setImageResource(R.drawable.video_icon);
			}else if (owner.fileExtension.equalsIgnoreCase("png") ||
					owner.fileExtension.equalsIgnoreCase("jpg") ||
					owner.fileExtension.equalsIgnoreCase("jpeg")){
				// Image files are loaded by Glide from their path as the preview itself instead of
				// an icon.
				Glide.with(owner.context).load(pdfPath).into(filePathModelClass.previewView);
			}
		}
	};
}

/*
 * Downloads one topic file from the URL passed as the first execute argument into a Learning
 * folder on external storage, advancing the TopicFile's progress bar as bytes arrive. The saved
 * name is topicFileName, with the extension from topicFilePath appended when the name has no dot.
 * doInBackground returns null on success or the exception text on failure. onPostExecute then
 * hides the bar, sets loading on the TopicFile, and shows a failure toast only when that text is
 * non-null.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

final class DownloadFileTask extends AsyncTask<String, String, String> {

	final LearningTopicDetailsActivity activity;

	public DownloadFileTask(LearningTopicDetailsActivity activity,TopicFile file) {
		
		super();
		this.activity = activity;
		topicFile = file;
	}

	TopicFile topicFile;

	@Override
	protected String doInBackground(String... f_url) {
		int count;
		File partialFile = null;
		try {
			URL url = new URL(f_url[0]);
			URLConnection conection = url.openConnection();
			conection.connect();
			// this will be useful so that you can show a tipical 0-100% progress bar
			int lenghtOfFile = conection.getContentLength();

			File directory = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/");
			
			if (!directory.exists()) {
				directory.mkdirs();
			
			}
			// download the file
			InputStream input = new BufferedInputStream(url.openStream());

			String fileCompleteName = topicFile.topicFileName;
			String path = topicFile.topicFilePath;

			FilePathHelper pathHelper = new FilePathHelper(path);
			String extension = pathHelper.getExtension();

			// For example, the name Lesson with extension pdf is saved as Lesson.pdf, while a name
			// that already holds a dot is kept as given.
			if (!fileCompleteName.contains(".")) {
				fileCompleteName = fileCompleteName + "." + extension;
			}

			File outputFile = new File(directory, fileCompleteName);
			// Both paths are resolved canonically, so a name containing separators or parent
			// references that lands outside the folder is refused before any output file is
			// opened.
			if (!isInsideDirectory(directory, outputFile)) {
				input.close();
				throw new IOException("File name resolves outside the download folder: " + fileCompleteName);
			}

			// Output stream
			OutputStream output = new FileOutputStream(outputFile);
			partialFile = outputFile;

			byte data[] = new byte[1024];

			long total = 0;

			ProgressBar myProgressBar = topicFile.progressBar;
			while ((count = input.read(data)) != -1) {
				total += count;
				
		        // Percent done from the bytes read so far; 512 of 2048 bytes gives 25, and the
		        // secondary progress runs five points ahead of it.
		        int progress=(int) ((total*100)/lenghtOfFile);
				myProgressBar.setProgress(progress);
				myProgressBar.setSecondaryProgress(progress+5);
				// writing data to file
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// partialFile is set only after the output stream opens, so only a file that was
			// actually started gets removed.
			if (partialFile != null) partialFile.delete();
			return e.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Same cleanup for every other failure, so no half-written file is left behind under
			// the final name.
			if (partialFile != null) partialFile.delete();
			return e.toString();
		}

		return null;
	}

	/**
	 * True when the file's canonical path begins with the folder's canonical path plus a
	 * separator; the added separator stops a sibling folder such as Learning2 from matching
	 * Learning.
	 */
	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String base = directory.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
        
   }	

	@Override
	protected void onPostExecute(String file_url) {

		topicFile.progressBar.setVisibility(View.GONE);
		topicFile.loading=true;
		if (file_url != null) {
			Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
		}
	}

}

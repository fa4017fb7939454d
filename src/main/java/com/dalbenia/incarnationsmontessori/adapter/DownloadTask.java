/*
 * Downloads one attachment URL in the background into the Announcements folder on external storage
 * and then updates the row that was selected when the task started. onPreExecute captures
 * adapter.selectedPosition on the UI thread, doInBackground streams the bytes, and onPostExecute
 * hides the progress bar. On success it marks the row as on the device and replaces its preview
 * with a type icon or the loaded image. A null result means failure, and any partly written file
 * has been deleted.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask extends AsyncTask<String, String, String> {
    final AnnouncementAdapter adapter;
    /**
     * Fixed in onPreExecute so a later tap on another row does not redirect this download's
     * result.
     */
    private int position;

    DownloadTask(AnnouncementAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected String doInBackground(String... f_url) {
        return downloadFile(f_url);
    }

    protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);

    }

    @Override
    protected void onPostExecute(String result) {
        // Uses the row that was selected when the download started.
        FilePathModelClass mFilePathModelClass = adapter.items.get(position);
        // The progress bar is hidden whether the download succeeded or failed.
        mFilePathModelClass.loadingBar.setVisibility(View.GONE);

        // downloadFile returns null when the download failed.
        if (result == null) {
            return;
        }
        // The flag makes the next getView for this row take the on-device branch without checking
        // storage.
        mFilePathModelClass.isVideo = true;

        String filePath = mFilePathModelClass.filePath;

        FilePathHelper helper = new FilePathHelper(filePath);
        adapter.fileExtension = helper.getExtension();

        if (filePath != null) {

            // Clears the blurred preview image so the type icon set as background is visible.
            mFilePathModelClass.previewView.setImageResource(android.R.color.transparent);


            if (adapter.fileExtension.equalsIgnoreCase("pdf")) {
                mFilePathModelClass.previewView.setBackgroundResource(R.drawable.pdf_icon);
            } else if (adapter.fileExtension.equalsIgnoreCase("epub")) {
                mFilePathModelClass.previewView.setBackgroundResource(R.drawable.epub);
            } else if (adapter.fileExtension.equalsIgnoreCase("xls") || adapter.fileExtension.equalsIgnoreCase("xlsx")) {
                mFilePathModelClass.previewView.setBackgroundResource(R.drawable.excel_icon);
            } else if (adapter.fileExtension.equalsIgnoreCase("doc") || adapter.fileExtension.equalsIgnoreCase("docx")) {
                mFilePathModelClass.previewView.setBackgroundResource(R.drawable.doc_icon);
            } else if (adapter.fileExtension.equalsIgnoreCase("ppt") || adapter.fileExtension.equalsIgnoreCase("pptx")) {
                mFilePathModelClass.previewView.setBackgroundResource(R.drawable.ppt_icon);
            } else {
                Picasso.get().load(filePath).into(mFilePathModelClass.previewView,
                        null);
            }

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs before doInBackground, so the row is captured at the moment the task is started.
        position = adapter.selectedPosition;

    }

    private String downloadFile(String... f_url) {
        int count;
        File partialFile = null;
        try {

            // Only the first argument, the row's filePath, is used.
            URL url = new URL(f_url[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();

            // input stream to read file - with 8k buffer
            InputStream input;


            File directory = new File(Environment.getExternalStorageDirectory() + "/Schoolhub/Announcements/");
            if (!directory.exists()) {
                // mkdirs also creates any missing parent folders.
                directory.mkdirs();
            }

            // the stored file name keeps the base name and the extension from the URL
            if (adapter.fileName.contains(".")) {
                // The shared fileName is changed in place, so after this step it holds the full
                // stored name, e.g. "report.final" with "pdf" becomes "report.pdf"; applying the
                // rule again to "report.pdf" gives the same name.
                adapter.fileName = adapter.fileName.substring(0, adapter.fileName.indexOf("."));
            }

            adapter.fileName = adapter.fileName + "." + adapter.fileExtension;

            // The bytes come from a second stream opened on the URL; the connection above is used
            // only for its length.
            input = new BufferedInputStream(url.openStream());

            OutputStream output = new FileOutputStream(directory + "/"
                    + adapter.fileName);
            // Kept so the failure path below can remove a half-written file.
            partialFile = new File(directory, adapter.fileName);

            byte data[] = new byte[1024];

            long total = 0;
            int pStatus = 0;
            ProgressBar progressBar = adapter.items.get(position).loadingBar;

            while ((count = input.read(data)) != -1) {
                total += count;
                // Percentage of bytes read, e.g. 51200 of 102400 bytes gives (51200 * 100) /
                // 102400 = 50.
                pStatus = (int) ((total * 100) / lenghtOfFile);

                Log.e(AnnouncementAdapter.TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                // updating progress bar
                progressBar.setProgress(pStatus);
                // The secondary bar is drawn five points ahead of the main progress.
                progressBar.setSecondaryProgress(pStatus + 5);
                // writing data to file
                output.write(data, 0, count);

            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            adapter.statusMessage = "Download has completed";
            // A non-null return is what onPostExecute treats as success.
            return adapter.fileName;

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            adapter.statusMessage = "File not found";
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only after an exception; a file that was created is deleted so getView will not
        // treat it as downloaded.
        if (partialFile != null) {
            partialFile.delete();
        }

        return null;
    }
}

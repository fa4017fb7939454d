/*
 * Downloads one file from a URL on a background thread into MyClassboard/Learning on external
 * storage. The file is named from the owner adapter's subjectName and contentType, and the
 * progress bar of the row at owner.visibleCount moves as bytes arrive. ContentItemClickListener
 * sets those owner fields before it starts the task. onPostExecute then hides the spinner and
 * marks the TopicFile as loaded unless a failure was recorded.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dalbenia.incarnationsmontessori.model.TopicFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask3 extends
        AsyncTask {
    final TopicAdapter owner;

    FileDownloadTask3(TopicAdapter ownerInstance) {
        super();
        owner = ownerInstance;
    }

    /**
     * Set only by discardPartial; onPostExecute reads it to decide whether the item counts as
     * loaded.
     */
    private boolean failed;

    /**
     * Returns null on every path, so the outcome is carried by the failed flag and by the file
     * left on disk.
     */
    private String downloadFile(String... uri) {
        int count;
        File outputFile = null;
        OutputStream output = null;
        try {
            try {
                URL url = new URL(uri[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength;

                fileLength = connection.getContentLength();
                // The folder is created on first use; if mkdirs fails, opening the output file
                // fails and the download is treated as failed.
                File myDirectory = new File(Environment.getExternalStorageDirectory()+"/MyClassboard/Learning/");
                if(!myDirectory.exists())
                {
                    myDirectory.mkdirs();
                }

                String ext = owner.contentType;
                String subject = owner.subjectName;
                // Same naming rule as the click listener and the dialog rows, so their existence
                // checks find this file.
                if(!subject.contains(".")) {
                    subject = subject + "." + ext;
                }
                outputFile = new File(myDirectory, subject);
                // A subject such as "../x" resolves outside the folder; the method then returns
                // before any output file is opened.
                if (!isInsideDirectory(myDirectory, outputFile)) {
                    return null;
                }

                InputStream input = new BufferedInputStream(url.openStream());

                output = new FileOutputStream(
                        outputFile);

                byte data[] = new byte[1024];

                long total = 0;
                int pStatus=0;
                int value;
                int temp;
                final ProgressBar mProgress = owner.topics.get(owner.visibleCount).progressBar;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Whole percent of the reported length, e.g. 512000 of 1024000 bytes gives 50,
                    // with the secondary bar set five points ahead at 55.
                    pStatus = (int) (total * 100 / fileLength);
                    Log.e(TopicAdapter.logTag,"pStatus@@@@@@@@@@:: "+pStatus);
                    value=pStatus;
                    mProgress.setProgress(value);
                    temp=value+5;
                    mProgress.setSecondaryProgress(temp);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                discardPartial(output, outputFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            discardPartial(output, outputFile);
        }
        return null;
    }

    /**
     * Marks the download as failed and removes the partial file, but only when the output stream
     * had been opened. Before that point no file was created.
     */
    private void discardPartial(OutputStream output, File outputFile) {
        failed = true;
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            outputFile.delete();
        }
    }

    /**
     * The separator is appended so that a sibling such as ".../Learning2/a.pdf" does not count as
     * inside ".../Learning".
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    protected final Object doInBackground(Object[] uri) {

        return downloadFile((String[]) uri);
    }

    @Override
    protected final void onPostExecute(Object unused) {
        // The row is found by owner.visibleCount as it stands when the task completes.
        TopicFile topicFile = owner.topics.get(owner.visibleCount);
        topicFile.progressBar.setVisibility(View.GONE);
        if (!failed) {
            topicFile.loading = true;
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
        Log.d("ANDRO_ASYNC", ((String[]) progress)[0]);
    }
}

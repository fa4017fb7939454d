/*
 * Runs one file download off the UI thread for a FileListAdapter2 row, then updates that row's
 * model and views. The constructor copies the adapter's fileName and extension, and onPreExecute
 * fixes the row index. doInBackground streams the bytes to external storage while moving the row's
 * progress bar, and onPostExecute hides the bar and sets the preview icon. The outcome passes as
 * downloadFile's return value, null or "failed", and its text is left in the adapter's
 * statusMessage.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

/**
 * Downloads a URL into EduDesk/ClassDiary under the fileName and extension the adapter held when
 * the task was made (the clicked row's: binding another row changes the adapter's), then marks the
 * row that was selected when the task started as present, unless the download failed.
 */
final class FileDownloadTask2 extends AsyncTask<String, String, String> {

    /**
     * The adapter whose items, selectedPosition, extension and statusMessage fields the task reads
     * and writes.
     */
    final FileListAdapter2 adapter;
    /**
     * These are copies taken at construction; downloadFile rewrites fileName into the final name
     * with the extension.
     */
    String fileName, extension;
    /**
     * Set in onPreExecute; later clicks change the adapter's selectedPosition but not this value.
     */
    int position;

    FileDownloadTask2(FileListAdapter2 adapter2) {
        adapter = adapter2;
        fileName = adapter2.fileName;
        extension = adapter2.extension;
    }


        private String downloadFile(String... stringVar) {
            int count;
            File partialFile = null;
            try {
                URL url = new URL(stringVar[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The length comes from this first connection, while the bytes below are read
                // through url.openStream.
                int lenghtOfFile = conexion.getContentLength();

                // Files go under EduDesk/ClassDiary in external storage, the same folder that
                // getView and the click listeners check for a saved copy.
                File folder = new File(Environment.getExternalStorageDirectory() + "/EduDesk/ClassDiary/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The name is truncated at the first dot and the extension appended, for example
                // "report.final" plus "pdf" gives "report.pdf".
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.indexOf("."));
                }
                fileName = fileName + "." + extension;

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(folder + "/" + fileName);
                // Kept so the catch block can delete a half-written file; it is set only after the
                // output stream has opened.
                partialFile = new File(folder, fileName);

                byte data[] = new byte[1024];
                long total = 0;

                // This is the bar that getView last attached to this row's model.
                ProgressBar currentPb = adapter.items.get(position).loadingBar;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // the content length is unknown (-1) when the server does not send it
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 does not overflow; 512 of 2048 bytes
                        // gives 25, and the secondary bar is drawn at 30.
                        int per = (int) (total * 100 / lenghtOfFile);
                        currentPb.setProgress(per);
                        currentPb.setSecondaryProgress(per + 5);
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                adapter.statusMessage = "Download has completed";
            } catch (FileNotFoundException eFileNot) {
                eFileNot.printStackTrace();
                adapter.statusMessage = "File not found";
            } catch (Exception e) {
                // Any exception other than FileNotFoundException sets a failure message and
                // removes the partial file; onPostExecute then leaves the item unmarked.
                e.printStackTrace();
                adapter.statusMessage = "Download failed";
                if (partialFile != null)
                    partialFile.delete();
                return "failed";
            }
            return null;

        }

        @Override
        protected String doInBackground(String... aurl) {

            return downloadFile(aurl);

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        @Override
        protected void onPostExecute(String unused) {

            // position is the row captured in onPreExecute, so this model is updated even if
            // another row was clicked meanwhile.
            FilePathModelClass current = adapter.items.get(position);

            ProgressBar currentPb = current.loadingBar;

            currentPb.setVisibility(View.GONE);

            // The item is marked present unless downloadFile reported a failure.
            if (unused != null) {
                return;
            }
            current.isVideo = true;


            String currentFilePath = current.filePath;
            FilePathHelper helper = new FilePathHelper(currentFilePath);
            // extension is recomputed from the file path and written back to the shared adapter
            // field, replacing whatever the last bound row left there.
            adapter.extension = helper.getExtension();

            if (currentFilePath == null) {
                return;
            }

            ImageView currentPrevIcon = current.previewView;

            // Clearing the foreground image lets the icon, set as the background below, show
            // through.
            currentPrevIcon.setImageResource(android.R.color.transparent);
            if (adapter.extension.equalsIgnoreCase("PDF")) {
                currentPrevIcon.setBackgroundResource(R.drawable.pdf_icon);
            } else if (adapter.extension.equalsIgnoreCase("epub")) {
                currentPrevIcon.setBackgroundResource(R.drawable.epub);
            } else if (adapter.extension.equalsIgnoreCase("xls") || adapter.extension.equalsIgnoreCase("xlsx")) {
                currentPrevIcon.setBackgroundResource(R.drawable.excel_icon);

            } else if (adapter.extension.equalsIgnoreCase("doc") || adapter.extension.equalsIgnoreCase("docx")) {
                currentPrevIcon.setBackgroundResource(R.drawable.doc_icon);

            } else if (adapter.extension.equalsIgnoreCase("ppt") || adapter.extension.equalsIgnoreCase("pptx")) {
                currentPrevIcon.setBackgroundResource(R.drawable.ppt_icon);

            } else {

                Picasso.get().load(currentFilePath).into(currentPrevIcon, null);

            }


            return;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // execute calls onPreExecute at once on the calling thread, right after the click
            // listener has set selectedPosition, so this captures the clicked row.
            position = adapter.selectedPosition;

        }
    }

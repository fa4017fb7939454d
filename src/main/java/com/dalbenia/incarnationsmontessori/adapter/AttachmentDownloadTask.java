/*
 * Downloads one attachment on a background thread into the Announcements folder on external
 * storage, then updates the row views stored on the Announcement. The file name and position are
 * copied from the adapter when the task is built, so later taps that overwrite the adapter's
 * shared fields don't redirect this download. doInBackground returns the saved path, or null on
 * any failure. onPostExecute uses that result to decide whether to mark the item as downloaded.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Announcement;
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

final class AttachmentDownloadTask extends AsyncTask<String, String, String> {
    final AnnouncementAdapter3 adapter;
    private final String fileName;
    private final int position;

    AttachmentDownloadTask(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
        this.fileName = adapter.fileName;
        this.position = adapter.selectedPosition;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected final String doInBackground(String... f_url) {
        int count;
        File partialFile = null;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // this will be useful so that you can show a tipical 0-100% progress bar
            int lenghtOfFile = conexion.getContentLength();

            File directory = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Announcements/");
            if(!directory.exists())
                directory.mkdirs();

            // The canonical-path check keeps the output inside the folder. A fileName such as
            // "../x.pdf" resolves outside it, and the task returns null without downloading.
            File outputFile = new File(directory, fileName);
            String directoryPath = directory.getCanonicalPath();
            if (!outputFile.getCanonicalPath().startsWith(directoryPath + File.separator))
                return null;

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(outputFile);
            partialFile = outputFile;

            byte data[] = new byte[1024];

            long total = 0;
            ProgressBar pb = adapter.items.get(position).progressBar;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                int downloadedPercent=(int) ((total*100)/lenghtOfFile);
                pb.setProgress(downloadedPercent);
                pb.setSecondaryProgress(downloadedPercent+5);
                output.write(data, 0, count);
            }

            output.flush();
            // closing streams
            output.close();
            input.close();
            return outputFile.getPath();

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A failed download deletes the partly written file. Otherwise its presence alone would
        // make getView and the listeners treat the item as downloaded.
        if (partialFile != null)
            partialFile.delete();
        return null;
    }

    @Override
    protected final void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
    }

    @Override
    protected final void onPostExecute(String file_url) {
        Announcement item = adapter.items.get(position);

        item.progressBar.setVisibility(View.GONE);
        if (file_url == null)
            return;

        item.downloaded = true;
        String imgA = item.fileUrl;
        FilePathHelper filePathHelper = new FilePathHelper(imgA);
        adapter.fileExtension = filePathHelper.getExtension();

        if (imgA != null) {
            item.detailImage.setImageResource(android.R.color.transparent);
            if(adapter.fileExtension.equalsIgnoreCase("pdf"))
            {
                item.detailImage.setImageResource(R.drawable.pdf_icon);
            }
            else if(adapter.fileExtension.equalsIgnoreCase("epub"))
            {
                item.detailImage.setImageResource(R.drawable.epub);
            }
            else if(adapter.fileExtension.equalsIgnoreCase("xls")||adapter.fileExtension.equalsIgnoreCase("xlsx"))
            {
                item.detailImage.setImageResource(R.drawable.excel_icon);
            }
            else if(adapter.fileExtension.equalsIgnoreCase("doc")||adapter.fileExtension.equalsIgnoreCase("docx"))
            {
                item.detailImage.setImageResource(R.drawable.doc_icon);
            }
            else if(adapter.fileExtension.equalsIgnoreCase("ppt")||adapter.fileExtension.equalsIgnoreCase("pptx"))
            {
                item.detailImage.setImageResource(R.drawable.ppt_icon);
            }
            else
            {
                Picasso.get().load(imgA).into(item.detailImage, null);
            }
        }
    }
}

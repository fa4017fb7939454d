/*
 * Saves a row's remote file into external storage's ClassFolder/<folderName> on a background
 * thread, then refreshes the row's preview icon on the UI thread. The click listeners create one
 * task per tap, passing the adapter and the list entry. doInBackground runs downloadFile, and its
 * result (the saved path, or null) is passed to onPostExecute. The file is named by the same rule
 * the listeners use, so their existence check sees the finished file.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one item into the class folder off the UI thread, then, if it succeeded, updates the
 * row's preview.
 */
final class FileDownloadTask extends AsyncTask
{
    /**
     * Supplies folderName and context; item supplies the URL, the name and the row views.
     */
    final FileListAdapter adapter;
    FilePathModelClass item;

    public FileDownloadTask(FileListAdapter fileListAdapter, FilePathModelClass filePathModelClass) {
        this.adapter = fileListAdapter;
        this.item = filePathModelClass;
    }

    /**
     * Writes the body of item.filePath to the target file and returns its absolute path, or null
     * when any Exception is caught.
     */
    private String downloadFile()
    {
        File partialFile = null;
        try {
            URL url = new URL(item.filePath);
            // This connection is used only to read the content length; the body is read through
            // url.openStream below.
            URLConnection connection = url.openConnection();
            connection.connect();
            // getting file length
            int lenghtOfFile = connection.getContentLength();

            File paramfolders = new File(Environment.getExternalStorageDirectory() + "/ClassFolder/" +this.adapter.folderName+"/");
            if (!paramfolders.exists()) {
                paramfolders.mkdirs();
            }
            String fname= item.fileName;
            if (!fname.contains(".")) {
                fname = fname + "." + new FilePathHelper(item.filePath).getExtension();
            }
            File target = new File(paramfolders, fname);
            // Refuses a name that resolves outside the folder. With folder /sdcard/ClassFolder/A,
            // "../x.pdf" resolves to /sdcard/ClassFolder/x.pdf and is rejected. The added
            // separator also rejects "../AB/x.pdf", whose path starts with .../A but not with
            // .../A/.
            if (!target.getCanonicalPath().startsWith(paramfolders.getCanonicalPath() + File.separator)) {
                return null;
            }
            InputStream input = new BufferedInputStream(url.openStream());

            OutputStream output = new FileOutputStream(target);
            // This is set only after the output stream exists, so the cleanup below removes only a
            // file this call opened for writing.
            partialFile = target;

            byte data[] = new byte[1024];

            long total = 0;
            ProgressBar progressBar = item.loadingBar;

            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Percent done. total is a long, so total * 100 cannot overflow. With 2048 bytes
                // expected, the first 1024-byte read gives 50, and the secondary progress becomes
                // 55.
                int m = (int) ((total * 100) / lenghtOfFile);
                progressBar.setProgress(m);
                int n = m + 5;
                progressBar.setSecondaryProgress(n);
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            return target.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Drops a partly written file so the listeners' existence check does not treat it as
        // downloaded.
        if (partialFile != null) {
            partialFile.delete();
        }
        // Returns null when the download failed, so onPostExecute can tell it from a success.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // Runs off the UI thread; AsyncTask passes the return value to onPostExecute.
        return downloadFile();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The bar is hidden on both outcomes; on null, the preview and download icon are left as
        // they are.
        item.loadingBar.setVisibility(View.GONE);
        if (result == null) {
            return;
        }
        item.isVideo = true;
        String filePath = item.filePath;
        String extension = new FilePathHelper(filePath).getExtension();
        if (filePath != null) {
            // Cleared first, so an extension that matches no branch leaves an empty preview.
            // Images are loaded from filePath, the remote path, not from the saved file.
            item.previewView.setImageResource(android.R.color.transparent);
            if (extension.equalsIgnoreCase("pdf")) {
                item.previewView.setImageResource(R.drawable.pdf_icon);
            } else if (extension.equalsIgnoreCase("epub")) {
                item.previewView.setImageResource(R.drawable.epub);
            }else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                item.previewView.setImageResource(R.drawable.excel_icon);
            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                item.previewView.setImageResource(R.drawable.doc_icon);
            } else if (extension.equalsIgnoreCase("ppt")|| extension.equalsIgnoreCase("pptx")) {
                item.previewView.setImageResource(R.drawable.ppt_icon);
            } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                item.previewView.setImageResource(R.drawable.video_icon);
            } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                com.bumptech.glide.Glide.with(this.adapter.context).load(filePath).into(item.previewView);
            }

        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object[] params)
    {
        Log.d("ANDRO_ASYNC", ((String[])params)[0]);
    }
}

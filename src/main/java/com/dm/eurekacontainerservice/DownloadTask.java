/*
 * Downloads the file at the activity's downloadUrl on a background thread and shows progress in a
 * horizontal dialog. onPreExecute builds the dialog, and downloadFile streams the bytes and
 * publishes percentages as strings. onProgressUpdate parses those strings into the dialog, and
 * onPostExecute dismisses it and then either opens the file or deletes it. The task writes
 * activity.downloadPath, which the activity reads afterwards. downloadUrl, storageDir and fileName
 * must therefore be set before execute.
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

final class DownloadTask extends AsyncTask
{
    //final constructor parameter
    final AllContentLoadActivity activity;

    //assigned field
    ProgressDialog progressDialog;
    int progress = 0;

    DownloadTask(final AllContentLoadActivity activity)
    {
        super();
        this.activity = activity;
    }

    //private method
    private Integer downloadFile()
    {
        Log.e("", "Downloading");
        try
        {
            URL url = new URL(activity.downloadUrl);
            // The connection is used only to read the content length; the bytes themselves come
            // from a second stream opened by url.openStream.
            URLConnection connection = url.openConnection();
            connection.connect();

            int lengthOfFile = connection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream(), 10 * 1024);

            // Before KitKat this combined path is used as it is; from KitKat on, storageDir is
            // created first and the path is rebuilt from it.
            activity.downloadPath = activity.storageDir + activity.fileName;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                activity.downloadPath = activity.storageDir;
                File f = new File(activity.downloadPath);

                if (!f.exists())
                    f.mkdirs();

                activity.downloadPath = activity.downloadPath + activity.fileName;

                File file = new File(activity.downloadPath);

                // create the parent folders of the target file
                if (!file.exists())
                {
                    File file2 = new File(activity.downloadPath);
                    File file1 = file2.getParentFile();
                    file1.mkdirs();
                }
            }
            else
            {
                File file = new File(activity.downloadPath);

                // create the parent folders of the target file
                if (!file.exists())
                {
                    File file2 = new File(activity.downloadPath);
                    File file1 = file2.getParentFile();
                    file1.mkdirs();
                }
            }

            // FileOutputStream truncates any file already at downloadPath, so an earlier copy is
            // overwritten.
            OutputStream output = new FileOutputStream(new File(activity.downloadPath));

            byte data[] = new byte[1024];

            long total = 0;
            int count;
            
            while ((count = input.read(data)) != -1)
            {
                output.write(data, 0, count);
                total += count;
                // Percentage of lengthOfFile received so far. For example, 5120 of 20480 bytes
                // gives (5120*100)/20480 = 25. total is a long, so total*100 does not overflow for
                // large files.
                publishProgress(new String[]{"" + (int) ((total * 100) / lengthOfFile)});
            }

            output.flush();

            output.close();
            input.close();

            // 1 and 0 are the success and failure codes that onPostExecute tests.
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Exception", "Downloading Exception" + e.toString());

            return 0;
        }
    }

    //override the doInbackground event
    @Override
    protected final Object doInBackground(final Object[] params)
    {
        return downloadFile();
    }

    //override the onPostExecute event
    @Override
    protected final void onPostExecute(final Object result)
    {
        progressDialog.dismiss();

        if (((Integer) result) == 1)
        {
            Log.e("", "path " + activity.downloadPath);
            Toast.makeText(activity.getApplicationContext(), "Download successfully", Toast.LENGTH_LONG).show();
            activity.openDownloadedFile();
        }
        else
        {
            // On failure, whatever was already written to downloadPath is deleted before the error
            // toast.
            if (new File(activity.downloadPath).exists())
                new File(activity.downloadPath).delete();

            Toast.makeText(activity.getApplicationContext(), "Download error, Please try again", Toast.LENGTH_LONG).show();
        }
    }

    //override the onPreExecute event
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Downloading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    //override the onProgressUpdate event
    @Override
    protected final void onProgressUpdate(final Object[] values)
    {
        // Values arrive as the one-element String array built in downloadFile and hold an integer
        // percentage.
        progressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
    }
}

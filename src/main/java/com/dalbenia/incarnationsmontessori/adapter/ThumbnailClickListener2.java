/*
 * Handles a tap on a row's download button in FileListAdapter2 with the same steps as a tap on the
 * preview. The row index comes from the button's tag, and the row, file name and extension are
 * written to the adapter. The file is then opened if saved, or downloaded otherwise. The fields
 * are set before the task is created because FileDownloadTask2 copies fileName and extension in
 * its constructor and takes selectedPosition in onPreExecute.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;

final class ThumbnailClickListener2 implements View.OnClickListener {

    final FileListAdapter2 adapter;

    ThumbnailClickListener2(FileListAdapter2 adapter2) {
        adapter = adapter2;
    }

    @Override
    public void onClick(View v) {

        // getView tags the button with its row index as an Integer, and its text is parsed back
        // here.
        adapter.selectedPosition = Integer.parseInt(v.getTag().toString().trim());

        FilePathModelClass current = adapter.items.get(adapter.selectedPosition);

        adapter.fileName = current.fileName;
        File file;

        String path = current.filePath;


        FilePathHelper helper = new FilePathHelper(path);

        adapter.extension = helper.getExtension();

        adapter.fileName = helper.getBaseName();

        String localFileName = adapter.fileName;
        if (localFileName.contains(".")) {
            localFileName = localFileName.substring(0, localFileName.indexOf("."));
        }
        localFileName = localFileName + "." + adapter.extension;

        // Built with the first-dot rule also used in getView and the download task, so it names
        // the file a download would write.
        file = new File(Environment.getExternalStorageDirectory() + "/EduDesk/ClassDiary/" + localFileName);

        if (file.exists()) {

            if (adapter.extension.equalsIgnoreCase("epub")) {
                // A saved epub goes by absolute path to FolioReader.a(...).a, and other types go
                // to openFile, which rebuilds the path from the adapter fields.
                FolioReader.a(adapter.context).a(file.getAbsolutePath());

            } else
                adapter.openFile();
        } else {

            ProgressBar currentPb = adapter.items.get(adapter.selectedPosition).loadingBar;

            adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.GONE);
            currentPb.setVisibility(View.VISIBLE);

            adapter.connectivityManager = (ConnectivityManager) adapter.context.getSystemService(adapter.context.CONNECTIVITY_SERVICE);
            // With no active network, the progress bar is hidden and the download button shown again
            // after the toast.
            if (adapter.connectivityManager.getActiveNetworkInfo() != null && adapter.connectivityManager.getActiveNetworkInfo().isAvailable() && adapter.connectivityManager.getActiveNetworkInfo().isConnected()) {
                // Each download replaces adapter.downloadTask; execute runs onPreExecute at once,
                // capturing the clicked row.
                adapter.downloadTask = new FileDownloadTask2(adapter);
                adapter.downloadTask.execute(path);
            } else {
                Toast.makeText(adapter.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                currentPb.setVisibility(View.GONE);
                adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.VISIBLE);
            }

        }
    }
}

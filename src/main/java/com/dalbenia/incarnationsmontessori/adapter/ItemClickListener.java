/*
 * Handles a tap on a row's preview image in FileListAdapter2. It reads the row index from the
 * view's tag and records the row, file name and extension on the adapter, then opens the saved
 * copy or starts a download. Those fields must be written before FileDownloadTask2 is built,
 * because its constructor copies fileName and extension and its onPreExecute reads
 * selectedPosition.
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

final class ItemClickListener implements View.OnClickListener {

    final FileListAdapter2 adapter;

    ItemClickListener(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The tag is the Integer that getView stored on the preview, parsed back from its text.
        adapter.selectedPosition = Integer.parseInt(v.getTag().toString().trim());

        FilePathModelClass current = adapter.items.get(adapter.selectedPosition);
        adapter.fileName = current.fileName;

        String path = current.filePath;

        File file;

        FilePathHelper helper = new FilePathHelper(path);

        adapter.extension = helper.getExtension();

        adapter.fileName = helper.getBaseName();

        String localFileName = adapter.fileName;
        if (localFileName.contains(".")) {
            localFileName = localFileName.substring(0, localFileName.indexOf("."));
        }
        localFileName = localFileName + "." + adapter.extension;

        // The local name follows the same first-dot rule as getView and FileDownloadTask2, so a
        // finished download is found here.
        file = new File(Environment.getExternalStorageDirectory() + "/EduDesk/ClassDiary/" + localFileName);

        if (file.exists()) {
            if (adapter.extension.equalsIgnoreCase("epub")) {
                // A saved epub goes by absolute path to FolioReader.a(...).a; every other type
                // goes through openFile, which rebuilds this path from the adapter fields set
                // above.
                FolioReader.a(adapter.context).a(file.getAbsolutePath());

            } else
                adapter.openFile();
        } else {

            ProgressBar currentPb = adapter.items.get(adapter.selectedPosition).loadingBar;

            // These are the views that getView last bound to this row's model.
            adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.GONE);
            currentPb.setVisibility(View.VISIBLE);

            adapter.connectivityManager = (ConnectivityManager) adapter.context.getSystemService(adapter.context.CONNECTIVITY_SERVICE);
            // With no active network, the progress bar is hidden and the download button shown again
            // after the toast.
            if (adapter.connectivityManager.getActiveNetworkInfo() != null && adapter.connectivityManager.getActiveNetworkInfo().isAvailable() && adapter.connectivityManager.getActiveNetworkInfo().isConnected()) {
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

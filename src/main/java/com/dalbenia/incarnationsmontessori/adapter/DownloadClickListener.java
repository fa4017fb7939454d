/*
 * Handles a tap on a row's download button. It finds the row from the view's position tag,
 * rebuilds the local file name and either opens a file already on storage or, when a network is
 * connected, starts a DownloadTask. It writes selectedPosition, fileName and fileExtension on the
 * shared adapter, which DownloadTask.onPreExecute and openFile read afterwards.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;

/**
 * download file by clicking download button
 */
final class DownloadClickListener implements View.OnClickListener {
    final AnnouncementAdapter adapter;

    DownloadClickListener(AnnouncementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView; it is parsed back through its string form.
        adapter.selectedPosition = Integer.parseInt(v.getTag().toString().trim());
        final FilePathModelClass mFilePathModelClass = adapter.items.get(adapter.selectedPosition);
        adapter.fileName = mFilePathModelClass.fileName;
        String filePath = mFilePathModelClass.filePath;
        FilePathHelper helper = new FilePathHelper(filePath);
        adapter.fileExtension = helper.getExtension();
        String mFileName = helper.getBaseName();
        adapter.fileName = mFileName;

        String fileN;
        fileN = mFileName;

        // Same naming rule as getView and DownloadTask, so all three build the same local path.
        if (fileN.contains(".")) {
            fileN = fileN.substring(0, fileN.indexOf("."));
        }

        fileN = fileN + "." + adapter.fileExtension;

        File file = new File(
                Environment.getExternalStorageDirectory()
                        + "/Schoolhub/Announcements/"
                        + fileN);

        // Epub files are passed by absolute path to com.folioreader.FolioReader; other types go to
        // openFile, which uses the fileName and fileExtension just stored on the adapter.
        if (file.exists()) {
            if (adapter.fileExtension.equalsIgnoreCase("epub")) {
                com.folioreader.FolioReader.a(adapter.context).a(file.getAbsolutePath());
            } else {
                adapter.openFile();
            }
        } else {
            // These views were stored in the model during getView: loadingBar is the row's
            // progress bar and thumbnailView is its download button.
            final ProgressBar ind = adapter.items.get(adapter.selectedPosition).loadingBar;

            adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.GONE);
            // When offline the progress bar is hidden and the download button shown again.
            ind.setVisibility(View.VISIBLE);

            adapter.connectivityManager = (ConnectivityManager) adapter.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A download starts only when there is an active network that reports both available
            // and connected.
            if ((adapter.connectivityManager.getActiveNetworkInfo() != null
                    && adapter.connectivityManager.getActiveNetworkInfo()
                    .isAvailable() && adapter.connectivityManager
                    .getActiveNetworkInfo().isConnected())) {
                String dis = filePath;
                // A new task is created per tap because an AsyncTask can be executed only once;
                // the field keeps the latest one.
                adapter.downloadTask = new DownloadTask(adapter);
                adapter.downloadTask.execute(dis);
            } else {
                ind.setVisibility(View.GONE);
                adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.VISIBLE);
                Toast.makeText(adapter.context,
                        "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}

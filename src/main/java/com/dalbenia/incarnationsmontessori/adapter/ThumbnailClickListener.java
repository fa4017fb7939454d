/*
 * Handles a tap on a row's preview image exactly as DownloadClickListener handles the download
 * button. It opens the file when it is already on storage, or, when a network is connected, hides
 * the button, shows the progress bar and starts a DownloadTask. It sets selectedPosition, fileName
 * and fileExtension on the adapter first, because openFile and DownloadTask read them.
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

final class ThumbnailClickListener implements View.OnClickListener {
    final AnnouncementAdapter adapter;

    ThumbnailClickListener(AnnouncementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag getView put on the preview view, not from the list's own
        // click position.
        adapter.selectedPosition = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass f = adapter.items.get(adapter.selectedPosition);
        adapter.fileName = f.fileName;
        String filePath = f.filePath;
        FilePathHelper helper = new FilePathHelper(filePath);
        adapter.fileExtension = helper.getExtension();
        String mFileName = helper.getBaseName();
        adapter.fileName = mFileName;

        String fileN;
        fileN = mFileName;

        // Cuts the base name at its first dot and appends the URL extension, matching getView and
        // DownloadTask.
        if (fileN.contains(".")) {
            fileN = fileN.substring(0, fileN.indexOf("."));
        }

        fileN = fileN + "." + adapter.fileExtension;

        File file = new File(
                Environment.getExternalStorageDirectory()
                        + "/Schoolhub/Announcements/"
                        + fileN);

        // Epub files go to com.folioreader.FolioReader by absolute path; other files go to
        // openFile.
        if (file.exists()) {
            if (adapter.fileExtension.equalsIgnoreCase("epub")) {
                com.folioreader.FolioReader.a(adapter.context).a(file.getAbsolutePath());
            } else {
                adapter.openFile();
            }
        } else {
            final ProgressBar ind = adapter.items.get(adapter.selectedPosition).loadingBar;

            // thumbnailView in the model is the download button, hidden while the progress bar
            // shows.
            adapter.items.get(adapter.selectedPosition).thumbnailView.setVisibility(View.GONE);
            ind.setVisibility(View.VISIBLE);

            adapter.connectivityManager = (ConnectivityManager) adapter.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Requires an active network that is both available and connected; when offline the
            // download button is shown again.
            if ((adapter.connectivityManager.getActiveNetworkInfo() != null
                    && adapter.connectivityManager.getActiveNetworkInfo()
                    .isAvailable() && adapter.connectivityManager
                    .getActiveNetworkInfo().isConnected())) {
                String dis = filePath;
                // A fresh task per tap; it captures selectedPosition, set above, in onPreExecute.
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

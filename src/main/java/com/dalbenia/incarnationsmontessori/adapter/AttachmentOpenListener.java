/*
 * Handles taps on a row's attachment preview, following the same steps as the download button.
 * When the file already exists in the Announcements folder, it opens it, EPUB through FolioReader
 * and other types through openAttachment. Otherwise it shows the progress bar and starts
 * AttachmentDownloadTask.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.model.Announcement;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;

final class AttachmentOpenListener implements View.OnClickListener {
    final AnnouncementAdapter3 adapter;

    AttachmentOpenListener(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The position comes from the tag getView sets on each bind. It is stored before the
        // download task is created, because the task copies it.
        int currentPosition = Integer.parseInt(v.getTag().toString().trim());
        adapter.selectedPosition = currentPosition;

        Announcement item = adapter.items.get(currentPosition);
        adapter.fileName = item.fileName;
        String fileUrl = item.fileUrl;
        FilePathHelper filePathHelper = new FilePathHelper(fileUrl);
        adapter.fileExtension = filePathHelper.getExtension();

        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + adapter.fileName);
        if (file.exists()) {
            if (adapter.fileExtension.equalsIgnoreCase("epub")) {
                FolioReader.a(adapter.context).a(file.getAbsolutePath());
            } else {
                adapter.openAttachment();
            }
        } else {

            // The progress bar replaces the download button while the download runs. The button
            // comes back right away if no network is connected.
            ProgressBar pb = adapter.items.get(adapter.selectedPosition).progressBar;
            adapter.items.get(adapter.selectedPosition).downloadImage.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);

            adapter.connectivityManager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (adapter.connectivityManager.getActiveNetworkInfo() != null && adapter.connectivityManager.getActiveNetworkInfo().isAvailable() && adapter.connectivityManager.getActiveNetworkInfo().isConnected()) {
                adapter.downloadTask = new AttachmentDownloadTask(adapter);
                adapter.downloadTask.execute(fileUrl);
            } else {
                Toast.makeText(adapter.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pb.setVisibility(View.GONE);
                adapter.items.get(adapter.selectedPosition).downloadImage.setVisibility(View.VISIBLE);
            }
        }
    }

}

package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.os.Environment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.net.ConnectivityManager;
import android.view.View;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.util.ArrayList;

final class ImageDownloadListener implements View.OnClickListener {
    final AnnouncementAdapter2 adapter;
    /**
     * Raw list of FilePathModelClass; this handler relies on the loadingBar and thumbnailView that
     * bindFileView stored on each entry.
     */
    final ArrayList files;

    ImageDownloadListener(AnnouncementAdapter2 adapter, ArrayList files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public final void onClick(View v) {
        AnnouncementAdapter2 owner = this.adapter;
        // The icon's Integer tag gives the attachment index, which is stored in clickedPosition
        // before the lookup.
        FilePathModelClass fpmc = (FilePathModelClass)this.files.get(owner.clickedPosition = Integer.parseInt(v.getTag().toString().trim()));
        owner.fileName = fpmc.fileName;
        String pdfPath = fpmc.filePath;
        FilePathHelper filePathHelper = new FilePathHelper(pdfPath);
        owner.fileExtension = filePathHelper.getExtension();
        String name = owner.fileName;
        // The extension is appended only when the name has no dot. For example, "poster" with
        // extension "png" gives "poster.png".
        if (!name.contains(".")) {
            name = owner.fileName + "." + owner.fileExtension;
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/" + "MyClassBoard" + "/" + "HandBook" + "/" + name);
        if (file.exists()) {
            // epub files skip the intent path and go to FolioReader.a(context).a(path).
            if (owner.fileExtension.equalsIgnoreCase("epub")) {
                FolioReader.a(owner.context).a(file.getAbsolutePath());
            } else {
                try {

                    // Reads back the adapter fields set at the start of this method, so name and
                    // file come out unchanged.
                    owner = this.adapter;
                    name = owner.fileName;
                    if (!name.contains(".")) {
                        name = owner.fileName + "." + owner.fileExtension;
                    }

                    file = new File(Environment.getExternalStorageDirectory() + "/" + "MyClassBoard" + "/" + "HandBook" + "/" + name);
                    if (owner.fileExtension.equalsIgnoreCase("AVI") ||
                            owner.fileExtension.equalsIgnoreCase("MP4") ||
                            owner.fileExtension.equalsIgnoreCase("M4P") ||
                            owner.fileExtension.equalsIgnoreCase("M4V") ||
                            owner.fileExtension.equalsIgnoreCase("WMV") ||
                            owner.fileExtension.equalsIgnoreCase("MOV") ||
                            owner.fileExtension.equalsIgnoreCase("WEBM") ||
                            owner.fileExtension.equalsIgnoreCase("MPG") ||
                            owner.fileExtension.equalsIgnoreCase("MP2") ||
                            owner.fileExtension.equalsIgnoreCase("MPEG") ||
                            owner.fileExtension.equalsIgnoreCase("MPE") ||
                            owner.fileExtension.equalsIgnoreCase("MPV") ||
                            owner.fileExtension.equalsIgnoreCase("OGG") ||
                            owner.fileExtension.equalsIgnoreCase("FLV") ||
                            owner.fileExtension.equalsIgnoreCase("3G2")) {
                        Uri videoURI = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".fileprovider", file);
                        Intent newIntent = new Intent(Intent.ACTION_VIEW, videoURI);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context
                        // may not be an Activity.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(videoURI, "video/*");
                        owner.context.startActivity(newIntent);
                    } else {
                        MimeTypeMap map = MimeTypeMap.getSingleton();
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        String ext = owner.fileExtension;
                        // The extension is mapped to a MIME type, which is used as the intent's
                        // type.
                        String type = map.getMimeTypeFromExtension(ext);
                        // Like videos, non-video files go through the app's FileProvider with authority
                        // package + ".fileprovider", so that authority must be declared in the manifest.
                        Uri photoURI = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".fileprovider", file);
                        Log.e(AnnouncementAdapter2.TAG, "photoURI=======" + photoURI.toString());
                        owner.context.grantUriPermission(owner.context.getPackageName() + ".fileprovider", photoURI, 3);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(photoURI, type);

                        try {
                            // If the launch fails, for example because no app handles the type,
                            // two toasts explain it.
                            owner.context.startActivity(install);
                        } catch (Exception e) {
                            Toast.makeText(owner.context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                            Toast.makeText(owner.context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    // Catches errors raised while the URI or intent is built, for example
                    // getUriForFile rejecting a path outside the provider's roots.
                    Toast.makeText(owner.context, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // `name` now carries the remote filePath, the single argument passed to the task.
            name = pdfPath;
            final AnnouncementAdapter2 adapter2 = this.adapter;
            // These are the image row's spinner and download icon, which bindFileView stored on
            // this model entry.
            ProgressBar loadingBar = ((FilePathModelClass)this.files.get(adapter2.clickedPosition)).loadingBar;
            ((FilePathModelClass)this.files.get(this.adapter.clickedPosition)).thumbnailView.setVisibility(View.GONE);
            // The spinner is shown before the network check; the offline branch reverses this.
            loadingBar.setVisibility(View.VISIBLE);
            adapter2.connectivityManager = (ConnectivityManager) adapter2.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Starts a download only when an active network is available and connected.
            if (!(adapter2.connectivityManager.getActiveNetworkInfo() == null || !adapter2.connectivityManager.getActiveNetworkInfo().isAvailable() || !adapter2.connectivityManager.getActiveNetworkInfo().isConnected())) {
                // Each click creates a new task and stores it on the adapter.
                adapter2.downloadTask = new DownloadFileTask(this.adapter, this.files);
                adapter2.downloadTask.execute(new String[]{name});
            } else {
                Toast.makeText(adapter2.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
                ((FilePathModelClass)this.files.get(this.adapter.clickedPosition)).thumbnailView.setVisibility(View.VISIBLE);
            }
        }
    }
}

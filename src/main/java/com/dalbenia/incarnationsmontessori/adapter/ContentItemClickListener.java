/*
 * Handles a tap on one content row of a TopicAdapter: it reads the row index from the view's tag,
 * looks up that TopicFile and acts on its type. A File is opened from its local copy under
 * MyClassboard/Learning on external storage: epub through FolioReader, video extensions with a
 * video intent, and anything else with a MIME type taken from the extension. If there is no local
 * copy and a network is connected, a FileDownloadTask3 is started instead. Video and Link items
 * open in in-app activities. The index, name and extension this writes into the adapter are what
 * the download task reads later.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.activity.LearningLinkActivity;
import com.dalbenia.incarnationsmontessori.activity.LearningVideoWebViewActivity;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;

/**
 * Content item click listener
 */
final class ContentItemClickListener implements View.OnClickListener {
    /**
     * Adapter whose topics list and shared fields (visibleCount, subjectName, contentType,
     * connectivityManager, callback) this listener both reads and writes.
     */
    final TopicAdapter owner;

    ContentItemClickListener(TopicAdapter ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public final void onClick(View v) {

        // The row view's tag holds its index in owner.topics as text, and a non-numeric tag throws
        // NumberFormatException. The index is kept on the owner so the download task can find the
        // same row's progress bar.
        owner.visibleCount = Integer.parseInt(v.getTag().toString().trim());

        TopicFile file = owner.topics.get(owner.visibleCount);

        String type = file.typeName;
        // Type names match regardless of case, and an item whose type is none of File, Video or
        // Link is ignored.
        if(type.equalsIgnoreCase("File")) {
            // Name and extension are stored on the owner because FileDownloadTask3 builds its
            // output file name from them.
            owner.subjectName = file.topicFileName;
            String url = file.topicFilePath;
            FilePathHelper filepathhelper=new FilePathHelper(url);
            owner.contentType = filepathhelper.getExtension();
            // The local name is subjectName unchanged when it already contains a dot, else
            // subjectName plus a dot and the extension. For example, "Unit 1" with extension pdf
            // gives MyClassboard/Learning/Unit 1.pdf. The download task applies the same rule, so
            // both paths agree.
            File checkFileExists = new File(Environment.getExternalStorageDirectory()+"/MyClassboard/Learning/"+(owner.subjectName.contains(".")?owner.subjectName:owner.subjectName+"."+owner.contentType));
            if(checkFileExists.exists()) {
                // epub files are passed by absolute path to FolioReader rather than sent through
                // an intent.
                if(owner.contentType.equalsIgnoreCase("epub"))
                {
                    FolioReader.a(owner.activity).a(checkFileExists.getAbsolutePath());
                } else {
                    String ext = owner.contentType;
                    // Catches failures while building the intent, such as
                    // FileProvider.getUriForFile rejecting a file outside the provider's
                    // configured paths.
                    try {
                        // Video files are handed to a video player through the FileProvider
                        if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P")
                                || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV")
                                || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM")
                                || ext.equalsIgnoreCase("MPG") || ext.equalsIgnoreCase("MP2")
                                || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE")
                                || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG")
                                || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("3G2")) {
                            // Video files go to an external player through the FileProvider with
                            // read access.
                            Uri videoUri = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".fileprovider", checkFileExists);
                            Intent videoIntent = new Intent(Intent.ACTION_VIEW, videoUri);
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            videoIntent.setDataAndType(videoUri, "video/*");
                            owner.context.startActivity(videoIntent);
                        } else {
                            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            // This is null for an extension the platform does not know, and the
                            // intent then carries only the URI.
                            String mimeType = mimeTypeMap.getMimeTypeFromExtension(ext);
                            Uri contentUri = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".fileprovider", checkFileExists);
                            owner.context.grantUriPermission(owner.context.getPackageName() + ".fileprovider", contentUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            viewIntent.setDataAndType(contentUri, mimeType);
                            // startActivity throws when no installed app handles this URI and
                            // type; the user gets two toasts instead of a crash.
                            try {
                                owner.context.startActivity(viewIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(owner.context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                                Toast.makeText(owner.context, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(owner.context, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // The file is not on disk yet, so the row's download icon is swapped for its
                // progress bar before the network check. The no-network branch below must swap
                // them back.
                final ProgressBar mProgress = owner.topics.get(owner.visibleCount).progressBar;
                owner.topics.get(owner.visibleCount).imageView.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                owner.connectivityManager = (ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // With no active, available and connected network, the spinner is hidden, the
                // download icon shown again and no download starts.
                if (owner.connectivityManager.getActiveNetworkInfo() == null ||
                        !owner.connectivityManager.getActiveNetworkInfo().isAvailable() ||
                        !owner.connectivityManager.getActiveNetworkInfo().isConnected()) {
                    Toast.makeText(owner.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    mProgress.setVisibility(View.GONE);
                    owner.topics.get(owner.visibleCount).imageView.setVisibility(View.VISIBLE);
                } else {
                    // A new task is made for each click because an AsyncTask instance can run only
                    // once; the remote url is its single parameter.
                    owner.callback = new FileDownloadTask3(owner);
                    owner.callback.execute(new String[]{url});
                }
            }
        } else if(type.equalsIgnoreCase("Video")) {

            // Video items are not downloaded: the web view activity receives the remote path as
            // URL and the display name as Title.
            Intent webPageIntent = new Intent(owner.context, LearningVideoWebViewActivity.class);
            webPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webPageIntent.putExtra("URL", file.topicFilePath);
            webPageIntent.putExtra("Title", file.topicFileName);
            owner.context.startActivity(webPageIntent);


        } else if(type.equalsIgnoreCase("Link")) {

            // Link items open in LearningLinkActivity, which receives the remote path under the
            // Path extra.
            Intent webPageIntent = new Intent(owner.context, LearningLinkActivity.class);
            webPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webPageIntent.putExtra("Path", file.topicFilePath);
            owner.context.startActivity(webPageIntent);
        }
    }
}

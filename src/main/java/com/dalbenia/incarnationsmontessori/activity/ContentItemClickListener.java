/*
 * Handles taps on a topic's content rows according to the item's type. "File" entries are opened
 * from the local Learning folder, or downloaded into it when they are absent. "Video" entries open
 * in LearningVideoWebViewActivity, and "Link" entries open in LearningLinkActivity. Each view
 * carries its list position as its tag, and that position selects the TopicFile. Opening an item
 * first starts a progress task with the file id. Every path that needs the server checks the
 * network first and shows a toast when offline.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class ContentItemClickListener implements View.OnClickListener {

    final LearningTopicDetailsActivity activity;

    /**
     * Raw list whose elements are cast to TopicFile; each element also holds its row's progressBar
     * and imageView, which are swapped while a download starts.
     */
    final ArrayList items;

    ContentItemClickListener(LearningTopicDetailsActivity learningTopicDetailsActivity, ArrayList arrayList) {
        this.activity = learningTopicDetailsActivity;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a position string such as "3"; trim allows surrounding spaces, and a
        // missing or non-numeric tag throws because nothing here catches it.
        int position = Integer.parseInt(view
                .getTag().toString().trim());
        TopicFile topicFile = (TopicFile)  items
                .get(position);

        String typeName = topicFile.typeName;

        // Type names match ignoring case; a type other than File, Video or Link falls through, and
        // the tap does nothing.
        if (typeName.equalsIgnoreCase("File")) {
            String topicFileName = topicFile.topicFileName;

            String url = topicFile.topicFilePath;

            FilePathHelper helper = new FilePathHelper(url);
            String extension = helper.getExtension();

            // An extension is appended only when the name has no dot, so "notes" with extension
            // "pdf" becomes "notes.pdf", while "notes.v2" is kept as it is.
            if (!topicFileName.contains(".")) {
                topicFileName = topicFileName + "." + extension;
            }

            final File file = new File(
                    Environment
                            .getExternalStorageDirectory()
                            + "/MyClassboard/Learning/" + topicFileName);

            // This check runs before the existence test and before any download, so a name such as
            // "../x.pdf", whose canonical path leaves the Learning folder, ends here with a toast.
            if (!isInLearningFolder(file)) {
                Toast.makeText(activity.context,
                        "No file has found",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // A file already on disk is opened; otherwise the else branch starts a download.
            if (file.exists()) {
                // Opening a local file still needs the network because TopicCompletionTask is
                // started first; offline, the file is not opened at all.
                if (AppUtils.isNetworkAvailable(activity.context)) {
                    new TopicCompletionTask(activity,
                            topicFile.fileId).execute(new String[0]);

                    if (extension.equalsIgnoreCase("epub"))
                    {
                        // EPUB files go to FolioReader by absolute path; every other file is
                        // handed to another app through an intent.
                        FolioReader.a(activity.appContext).a(file.getAbsolutePath());
                    }
                    else
                    {
                        try {
                            // Name, extension and path are rebuilt from the TopicFile the same way
                            // as above, so localFile is the file that passed the folder check.
                            String fileName = topicFile.topicFileName;
                            String filePath = topicFile.topicFilePath;
                            String fileExtension = new FilePathHelper(filePath).getExtension();
                            String fullFileName = !fileName.contains(".") ? fileName + "." + fileExtension : fileName;
                            File localFile = new File(
                                    Environment
                                            .getExternalStorageDirectory()
                                            + "/MyClassboard/Learning/" + fullFileName);

                            // Files are shared through the FileProvider: non-video files by their type, videos to a video player
                            if (!fileExtension.equalsIgnoreCase("AVI") && !fileExtension.equalsIgnoreCase("MP4")
                                    && !fileExtension.equalsIgnoreCase("M4P") && !fileExtension.equalsIgnoreCase("M4V")
                                    && !fileExtension.equalsIgnoreCase("WMV") && !fileExtension.equalsIgnoreCase("MOV")
                                    && !fileExtension.equalsIgnoreCase("WEBM") && !fileExtension.equalsIgnoreCase("MPG")
                                    && !fileExtension.equalsIgnoreCase("MP2") && !fileExtension.equalsIgnoreCase("MPEG")
                                    && !fileExtension.equalsIgnoreCase("MPE") && !fileExtension.equalsIgnoreCase("MPV")
                                    && !fileExtension.equalsIgnoreCase("OGG") && !fileExtension.equalsIgnoreCase("FLV")
                                    && !fileExtension.equalsIgnoreCase("3G2")) {
                                // For an extension the map does not know, the mime type is null,
                                // and it is passed on to setDataAndType as it is.
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
                                // The authority packageName + ".fileprovider" has to match the
                                // provider declared for the app. getUriForFile throws for a file
                                // outside the provider's configured paths, and the outer catch
                                // turns that into a toast.
                                Uri uri = FileProvider.getUriForFile(activity.context,
                                        activity.context.getPackageName() + ".fileprovider", localFile);
                                activity.context.grantUriPermission(activity.context.getPackageName() + ".fileprovider",
                                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // setFlags replaces all flags. NEW_TASK lets the intent start from
                                // activity.context, and the read grant lets the receiving viewer
                                // open the content URI.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, mimeType);
                                // When no installed app handles the type, startActivity throws
                                // here, and both toasts are shown one after the other.
                                try {
                                    activity.context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(activity.context,
                                            "No handler for this type of file./ No file has found",
                                            Toast.LENGTH_SHORT).show();
                                    Toast.makeText(activity.context,
                                            "Please download the Docs supported App from Play store to view the file",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = FileProvider.getUriForFile(activity.context,
                                        activity.context.getPackageName() + ".fileprovider", localFile);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, "video/*");
                                activity.context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity.context,
                                    "Please download the Docs supported App from Play store to view the file./ No file has found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity.context,
                            "Check your Network Connection",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // The file is not on disk yet, so the row's icon is hidden and its progress bar
                // shown before the network check; when offline, the two are swapped back.
                ProgressBar progressBar = ((TopicFile) items
                        .get(position)).progressBar;
                ((TopicFile) items.get(position)).imageView
                        .setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                if (AppUtils.isNetworkAvailable(activity.context)) {
                    new DownloadFileTask(activity,
                            topicFile).execute(new String[]{url});
                } else {
                    Toast.makeText(activity.context,
                            "Check your Network Connection",
                            Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    ((TopicFile) items.get(position)).imageView
                            .setVisibility(View.VISIBLE);
                }
            }
        } else if (typeName.equalsIgnoreCase("Video")) {
            // Videos are not stored locally. TopicSubmitTask is started with the file id, then the
            // path goes to LearningVideoWebViewActivity as the "URL" extra, with the name as
            // "Title".
            if (AppUtils.isNetworkAvailable(activity.context)) {
                new TopicSubmitTask(activity,
                        topicFile.fileId).execute(new String[0]);
                Intent myIntent = new Intent(activity.context,
                        LearningVideoWebViewActivity.class);
                myIntent.putExtra("URL",
                        topicFile.topicFilePath);
                myIntent.putExtra("Title", topicFile.topicFileName);
                activity.startActivity(myIntent);
            } else {
                Toast.makeText(activity.context,
                        "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (typeName.equalsIgnoreCase("Link")) {
            // TopicProgressTask is started with the file id, then LearningLinkActivity receives
            // the path as the "Path" extra.
            if (AppUtils.isNetworkAvailable(activity.context)) {
                new TopicProgressTask(activity,
                        topicFile.fileId).execute(new String[0]);
                Intent myIntent = new Intent(activity.context,
                        LearningLinkActivity.class);
                myIntent.putExtra("Path",
                        topicFile.topicFilePath);
                activity.startActivity(myIntent);
            } else {
                Toast.makeText(activity.context,
                        "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
     * separator stops a sibling folder such as "Learning2" from matching. If either path cannot be
     * resolved, the IOException counts as outside the folder.
     */
    private static boolean isInLearningFolder(File file) {
        try {
            String base = new File(Environment.getExternalStorageDirectory(),
                    "MyClassboard/Learning").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}

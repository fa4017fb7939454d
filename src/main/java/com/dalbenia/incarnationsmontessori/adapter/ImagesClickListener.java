/*
 * Handles taps on an image row's card, wired by getView, taking the row index from the card's tag.
 * The entry's local copy sits under ClassFolder/<folderName> on external storage, named by the
 * same rule FileDownloadTask uses when saving. A tap on a downloaded image opens it through the
 * MIME-type branch; epub and video files take their own branches. A tap on an image not yet saved
 * hides the download icon, shows the row's progress bar and starts a FileDownloadTask if a network
 * is connected.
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

import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;

final class ImagesClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;

    ImagesClickListener(FileListAdapter fileListAdapter) {
        this.adapter = fileListAdapter;
    }

    @Override
    public final void onClick(View view)
    {
        // getView stores the position as an Integer tag at each bind; parsing its text gives the
        // index, so "7" becomes 7.
        int i = Integer.parseInt(view.getTag().toString().trim());
        FilePathModelClass item = this.adapter.files.get(i);
        String filesname = item.fileName;
        String filepath = item.filePath;
        FilePathHelper filePathHelper = new FilePathHelper(filepath);
        String extension = filePathHelper.getExtension();
        // The path's extension is appended only when the name has no dot: "cat" with a .png path
        // becomes "cat.png".
        String filename = filesname.contains("." )?filesname:filesname + "." +extension;

        File localFile = new File(Environment.getExternalStorageDirectory()+ "/ClassFolder/" + this.adapter.folderName + "/" + filename);

        // For a downloaded image, getView has already hidden the download icon, so tapping the
        // card is how the image is opened.
        if (localFile.exists()) {
            if (extension.equalsIgnoreCase("epub")) {
                com.folioreader.FolioReader.a(this.adapter.context).a(localFile.getAbsolutePath());
            }else {

                try {
                    // The same entry and rule again; file1 is the same file as localFile under
                    // another name.
                    FilePathModelClass sameItem = this.adapter.files.get(i);
                    String fname1 = sameItem.fileName;
                    String filepath1 = this.adapter.files.get(i).filePath;
                    FilePathHelper filePathHelper1 = new FilePathHelper(filepath1);
                    String extension1 = filePathHelper1.getExtension();
                    String filename1 = fname1.contains(".")?fname1:fname1 + "."+ extension1;
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/ClassFolder/" + this.adapter.folderName + "/" + filename1);
                    // Fifteen video extensions; getView's video-card list is a different set.
                    if (extension1.equalsIgnoreCase("AVI") || extension1.equalsIgnoreCase("MP4") || extension1.equalsIgnoreCase("M4P") || extension1.equalsIgnoreCase("M4V") || extension1.equalsIgnoreCase("WMV") || extension1.equalsIgnoreCase("MOV") || extension1.equalsIgnoreCase("WEBM") || extension1.equalsIgnoreCase("MPG") || extension1.equalsIgnoreCase("MP2") || extension1.equalsIgnoreCase("MPEG") || extension1.equalsIgnoreCase("MPE") || extension1.equalsIgnoreCase("MPV") || extension1.equalsIgnoreCase("OGG") || extension1.equalsIgnoreCase("FLV") || extension1.equalsIgnoreCase("3G2")) {
                        // Throws IllegalArgumentException when the file lies outside the
                        // FileProvider's configured paths; the outer catch shows its toast.
                        Uri videoUri = FileProvider.getUriForFile(this.adapter.context, this.adapter.context.getPackageName() + ".fileprovider", file1);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, videoUri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(videoUri, "video/*");
                        this.adapter.context.startActivity(intent);
                    }else {
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();
                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                        // MimeTypeMap gives null for an extension it does not know.
                        String mimeType = myMime.getMimeTypeFromExtension(extension1);
                        Uri apkUri = FileProvider.getUriForFile(this.adapter.context, this.adapter.context.getPackageName() + ".fileprovider", file1);
                        this.adapter.context.grantUriPermission(this.adapter.context.getPackageName() + ".fileprovider", apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(apkUri, mimeType);
                        try {
                            // On a device with no matching viewer, both toasts below are shown.
                            this.adapter.context.startActivity(newIntent);
                        } catch (Exception e) {
                            Toast.makeText(this.adapter.context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                            Toast.makeText(this.adapter.context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (Exception e){
                    Toast.makeText(this.adapter.context, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Hides the download icon and shows this row's progress bar before checking the
            // network; with no connection both are restored after the toast.
            ProgressBar progressBar = item.loadingBar;
            // In an image row these are imageDownload and imageProgress, which getView stored on
            // the entry when it bound the row.
            item.thumbnailView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
                ConnectivityManager conMgr = (ConnectivityManager)this.adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo is null without a default network, and the check stops
                // there.
                if ((conMgr.getActiveNetworkInfo() != null) && (conMgr.getActiveNetworkInfo().isAvailable()) && (conMgr.getActiveNetworkInfo().isConnected()))
                {
                    // The task hides the bar when it is done and, on success, reloads the preview
                    // through Glide. The download icon reappears when getView next binds the row.
                    new FileDownloadTask(this.adapter, item).execute(new String[0]);
                }
                else
                {
                    Toast.makeText(this.adapter.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    item.thumbnailView.setVisibility(View.VISIBLE);
                }
        }
    }
}

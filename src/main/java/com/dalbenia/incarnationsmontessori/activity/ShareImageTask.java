/*
 * Downloads an image from a URL in the background and opens the system share chooser for it.
 * onPreExecute creates and shows a loading dialog, and doInBackground decodes the stream into a
 * Bitmap. onPostExecute closes the dialog, then either hands the bitmap to the activity's save
 * helper and shares what it returns, or shows a failure alert.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

final class ShareImageTask extends AsyncTask {
    /**
     * Created in onPreExecute, so it stays null until the task starts.
     */
    private LoadingDialog progressDialog;
    final GalleryImageViewPagerActivity activity;
    final Context context;
    final String imageUrl;
    
    ShareImageTask(GalleryImageViewPagerActivity activity, Context context, String url) {
        this.activity = activity;
        this.context = context;
        this.imageUrl = url;
    }

    private Bitmap downloadBitmap() {
        try {
            URLConnection connection = new URL(this.imageUrl).openConnection();
            // decodeStream returns null for data it can't decode, and onPostExecute treats that
            // the same as a failed download.
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmapForSharing = (Bitmap) result;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (bitmapForSharing != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // A new task is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // The receiving app may read the stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            // The stream extra holds whatever saveBitmapForSharing returns for this bitmap and
            // context.
            intent.putExtra(Intent.EXTRA_STREAM, GalleryImageViewPagerActivity.saveBitmapForSharing(bitmapForSharing, this.context));
            this.context.startActivity(Intent.createChooser(intent, "Share Image"));
            return;
        }
        // Both a failed download and an image that couldn't be decoded end up here.
        AppUtils.showAlertDialog(this.activity.activity, "Failed to share! Check your data connection");
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.show();
    }
}

/*
 * Sends each link the assignment web view tries to load to another app through an ACTION_VIEW
 * intent, without the new-task flag, and only when some app resolves it. Returning true means the
 * web view never navigates by itself, even when parsing or starting fails.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens clicked links in a matching app. */
final class AssignmentWebViewClient extends WebViewClient{

    final DetailAssignmentActivity activity;
    AssignmentWebViewClient(DetailAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Intent pdfView=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            if (pdfView.resolveActivity(activity.getPackageManager())!=null){
                activity.startActivity(pdfView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}

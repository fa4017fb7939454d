/*
 * Dismisses the report card's loading dialog when a page finishes loading; page starts keep the
 * default behaviour.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReportCardWebViewClient 
extends WebViewClient
{
final EvaluationReportCardActivity activity;

ReportCardWebViewClient(EvaluationReportCardActivity evaluationreportcardactivity)
{
super();
activity = evaluationreportcardactivity;
}

public final void onPageFinished(WebView webview, String s)
{
// The null and visibility check makes later finish callbacks do nothing once the dialog is closed.
if(activity.loader != null && activity.loader.isShowing())
activity.loader.dismiss();
}

public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
{
super.onPageStarted(webview, s, bitmap);
}
}

/*
 * Chrome client for the report card web view; JavaScript alerts are passed on unchanged to the
 * default WebChromeClient handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ReportCardChromeClient 
extends WebChromeClient
{
final EvaluationReportCardActivity activity;

ReportCardChromeClient(EvaluationReportCardActivity evaluationreportcardactivity)
{
super();
activity = evaluationreportcardactivity;
}

public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
{
return super.onJsAlert(webview, s, s1, jsresult);
}
}

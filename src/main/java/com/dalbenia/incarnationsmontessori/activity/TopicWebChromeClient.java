/*
 * Chrome client for the WebView of LearningTopicDescriptionActivity; it keeps the activity and
 * leaves JavaScript alerts to the default WebChromeClient behaviour by calling super.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TopicWebChromeClient extends WebChromeClient {

   final  LearningTopicDescriptionActivity activity;

   TopicWebChromeClient(LearningTopicDescriptionActivity learningTopicDescriptionActivity) {
        this.activity = learningTopicDescriptionActivity;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult)
    {
        return super.onJsAlert(webView, s, s1, jsResult);
    }
}

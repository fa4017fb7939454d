/*
 * Key listener that lets the back key step back through the WebView history of
 * LearningTopicDescriptionActivity before the activity itself handles back.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class TopicBackKeyListener implements View.OnKeyListener {

    final LearningTopicDescriptionActivity activity;
     TopicBackKeyListener(LearningTopicDescriptionActivity learningTopicDescriptionActivity) {
        this.activity = learningTopicDescriptionActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.activity.webView.canGoBack()) {
            return false;
        }
        // Both key down and key up are consumed, but going back only on ACTION_UP makes one press
        // move back one page.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.activity.webView.goBack();
        }
        return true;
    }
}

/*
 * Makes the back key step back through the feedback web view's history when possible, otherwise
 * leaving the key unhandled.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.KeyEvent;
import android.view.View;

final class FeedbackBackKeyListener implements View.OnKeyListener {

    final FeedbackFormsFragment fragment;

    FeedbackBackKeyListener(FeedbackFormsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && fragment.webView.canGoBack()) {
            // Navigating only on key release gives one step per press, while both down and up
            // events are still consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.webView.goBack();
            }
            return true;
        }
        return false;
    }
}

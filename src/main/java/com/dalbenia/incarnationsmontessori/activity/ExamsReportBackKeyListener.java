/*
 * Makes the back key step back through the report web view's history before leaving the screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class ExamsReportBackKeyListener implements View.OnKeyListener {

	final OtherExamsReportActivity activity;

	ExamsReportBackKeyListener(OtherExamsReportActivity examsReportActivity) {
		activity = examsReportActivity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			// Only the key-down goes back; the key-up is still consumed, so one press moves back
			// one page.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.webView.goBack();
			}
			return true;
		} else {
			return false;
		}
	}
}

package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class ReceiptBackKeyListener implements View.OnKeyListener {

	final FeeTransactionReceiptActivity activity;

	ReceiptBackKeyListener(final FeeTransactionReceiptActivity mActivity) {

		this.activity = mActivity;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

		// Check if the key event was the Back button and if there's history
		if (keyCode == KeyEvent.KEYCODE_BACK && this.activity.webView.canGoBack()) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				this.activity.webView.goBack();
			}

			return true;
		}
		// If it wasn't the Back key or there's no web page history, leave the
		// event to the default system behavior

		return false;
	}
}

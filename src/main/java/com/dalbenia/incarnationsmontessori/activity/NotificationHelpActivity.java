/*
 * Shows a web page inside a WebView, taking its address from the launching intent's "URL" extra,
 * with a loading dialog opened before the page starts. The WebView is kept in a field so that back
 * presses step through its page history before leaving the screen. The up arrow closes the
 * activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

@SuppressLint("SetJavaScriptEnabled")
public class NotificationHelpActivity extends AppCompatActivity {

	@SuppressWarnings("unused")
	private static final String TAG = "com.dalbenia.incarnationsmontessori.activity.NotificationHelpActivity";
	/**
	 * Opened in onCreate before loading starts; this class never dismisses it itself.
	 */
	ProgressDialog progressDialog;

	private WebView webView;

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's own history. Only when there is no earlier page does it
		// fall through to normal back handling, which finishes the activity.
		if (webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		getSupportActionBar().setTitle("Notifications Help");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		progressDialog = ProgressDialog.show(
				NotificationHelpActivity.this, "",
				"Please wait for a moment...");
		// Null when the intent carries no "URL" extra.
		String url = getIntent().getStringExtra(
				"URL");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar();
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new NotificationHelpWebViewClient(NotificationHelpActivity.this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Loading starts only after every setting and both clients are in place, so the first page
		// already uses them.
		webView.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Loads a video page address into a web view set up for embedded players. JavaScript and DOM
 * storage are on, playback may start without a tap, and default clients keep links inside the
 * view. The view's pause and resume follow the activity's, and the back key steps through the
 * view's history before leaving.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * Plays a video page (for example a Vimeo link) in a web view. Learning content passes the address
 * as "URL" with its "Title"; the gallery passes it as "Path".
 */
public class LearningVideoWebViewActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        // Without a Title extra the bar reads "Video".
        getSupportActionBar().setTitle(title != null ? title : "Video");

        String url = getIntent().getStringExtra("URL");
        // URL takes precedence; Path is read only when URL is absent, and with neither extra the
        // view stays blank.
        if (url == null) {
            url = getIntent().getStringExtra("Path");
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation in this view instead of handing links to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns through pages opened inside the view; only at the first page does it
        // leave the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Stops the video's sound when the screen is left.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Undoes the webView.onPause call made when the screen was left, so the player can run
            // again.
            webView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

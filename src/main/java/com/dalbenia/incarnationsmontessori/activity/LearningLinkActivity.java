/*
 * Loads the URL from the Path extra into a web view with JavaScript and DOM storage turned on. The
 * action bar title is the Title extra, or "Link" when that extra is missing. The loading dialog is
 * shown just before loadUrl. LinkWebViewClient and LinkWebChromeClient are both built with this
 * activity, whose progressDialog field they can reach.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Opens a learning web link ("Path", titled "Title") in a web view; a certificate error asks
 * whether to go on (LinkWebViewClient).
 */
public class LearningLinkActivity extends AppCompatActivity {
    /**
     * Not private, so the web client classes in this package can use it.
     */
    LoadingDialog progressDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(title != null ? title : "Link");
        progressDialog = new LoadingDialog(this);

        webView = (WebView) findViewById(R.id.webview);
        // Pages that depend on scripts or on DOM storage need these two settings on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new LinkWebChromeClient(this));
        // Shown before loading starts. Nothing in this class dismisses it; that is left to the web
        // clients.
        progressDialog.show();
        webView.loadUrl(getIntent().getStringExtra("Path"));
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

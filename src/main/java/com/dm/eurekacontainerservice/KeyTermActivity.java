/*
 * Displays a key-term page from a deep-link URI in a WebView, following the same steps as the
 * other viewers in this package. onCreate reads the path, encryption flag and type from the URI
 * query, splits the path, and checks the course pack named by the third-from-last segment. A
 * usable pack gets a configured WebView with the key-term bridge and clients, loading the HLS
 * page. Otherwise the user goes to ActivationActivity. A missing URI or short path closes the
 * activity.
 */
package com.dm.eurekacontainerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import unnamed.LicenceUtils;

public class KeyTermActivity extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_term);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        webView = (WebView) findViewById(R.id.webViewKeyTerm);
        pageNotFoundImage = (ImageView) findViewById(R.id.iv_pageNotFound);
        data = getIntent().getData();
        if (data != null) {
            path = data.getQueryParameter(getString(R.string.service_path));
            isEncrypted = data.getQueryParameter(getString(R.string.service_Isenc));
            type = data.getQueryParameter(getString(R.string.service_type));

            LicenceUtils.isKnownContentFile(path);

            // CHECK BACK GROUND SERVICES AND BOOKS IS ALREADY ACTIVATED OR NOt
            if (!checkActivation) {
                // Reached only when checkActivation is false.
                LicenceUtils.startBackgroundServices(this);
            }

            // A null path becomes an empty array, so it exits early like any path with fewer than
            // three segments.
            String[] str = path == null ? new String[0] : path.split("/");
            if (str.length < 3) {
                finish();
                return;
            }
            // A leading slash yields an empty first segment: "/x/y" splits into "", "x" and "y",
            // so part1 is empty and path stays "/x/y".
            part1 = str[0];
            part2 = str[1];
            part3 = str[2];

            path = str[str.length - 3] + "/" + str[str.length - 2] + "/" + str[str.length - 1];
            String[] isComeUsable = path.split("/");
            // For "/x/y", the pack checked is the empty first segment, because path was rebuilt
            // from the last three parts.
            boolean coursePackUsable = LicenceUtils.isCoursepackUsable(this, isComeUsable[0]);
            if (coursePackUsable) {
                webView.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webView.getSettings().setAllowFileAccessFromFileURLs(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
                }
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                // Page scripts reach the bridge through a global object named "Android".
                webView.addJavascriptInterface(new KeyTermScriptBridge(this, this), "Android");
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                webView.setWebViewClient(new KeyTermWebViewClient(this));
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
                webView.getSettings().setDisplayZoomControls(false);
                webView.setWebChromeClient(new KeyTermChromeClient(this));
                // The query joins the first two segments, fixed fields and the type with "|". A
                // missing type becomes the text "null".
                webView.loadUrl(getString(R.string.eureka_content_url) + "/ThirdPartyUI_HLS.html?" + part1 + "|" + part2 + "|user@example.com|PASSWORD_PLACEHOLDER|" + type);
            } else {
                // start in app activation
                Intent in = new Intent(this, ActivationActivity.class);
                in.putExtra("coursepack", isComeUsable[0]);
                startActivity(in);
                // Finishing here keeps the back button from returning to a page whose pack is not
                // usable.
                finish();
            }

        } else {
            finish();
        }
    }

    private String path;
    private String isEncrypted;
    private String part1;
    private String part2;
    private String part3;
    ImageView pageNotFoundImage;
    String emptyText = "";
    private Uri data = null;
    private String type;
    /**
     * While this is true, onCreate does not start the background services itself.
     */
    private boolean checkActivation = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

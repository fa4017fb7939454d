/*
 * Displays course-pack image content opened through a deep-link URI, by one of two routes.
 * onCreate parses the path, encryption flag and type from the URI query and checks the course pack
 * named by the third-from-last path segment. If the pack is not usable, it sends the user to
 * ActivationActivity. When useWebLoad is false, the WebView is hidden, background services start,
 * and ImageLoadTask runs after path has been turned into a localhost URL. Otherwise the image view
 * is hidden and the WebView loads the content server's HLS page under a progress dialog.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import unnamed.LicenceUtils;

public class ImageActivity extends Activity {
    WebView webView;
    String path;
    ImageView imageView;
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        webView = (WebView) findViewById(R.id.webViewImage);
        imageView = (ImageView) findViewById(R.id.imageView);
        pageNotFoundImage = (ImageView) findViewById(R.id.iv_pageNotFound);
        dataUri = getIntent().getData();
        if (dataUri != null) {
            path = dataUri.getQueryParameter(getString(R.string.service_path));
            isEncrypted = dataUri.getQueryParameter(getString(R.string.service_Isenc));
            type = dataUri.getQueryParameter(getString(R.string.service_type));

            LicenceUtils.isKnownContentFile(path);

            // A null path becomes an empty array and, like any path with fewer than three
            // segments, closes the activity. Trailing slashes add no segments, because split drops
            // trailing empty strings.
            String[] str = path == null ? new String[0] : path.split("/");
            if (str.length < 3) {
                finish();
                return;
            }
            part1 = str[0];
            part2 = str[1];
            part3 = str[2];

            // For "a/b/c/d", part1 is "a", part2 is "b" and path becomes "b/c/d", so "b" is the
            // course pack that gets checked.
            path = str[str.length - 3] + "/" + str[str.length - 2] + "/" + str[str.length - 1];
            String[] isComeUsable = path.split("/");
            boolean coursePackUsable = LicenceUtils.isCoursepackUsable(this, isComeUsable[0]);
            if (coursePackUsable) {
                // useWebLoad starts as true, so the web route in the else branch is taken unless
                // that field is changed.
                if (!useWebLoad) {
                    LicenceUtils.startBackgroundServices(this);
                    webView.setVisibility(View.GONE);
                    if (!path.contains("s1_"))
                        path = "g1_Dpot_/" + path;
                    path = "http://localhost:4646/" + path;
                    // The full local URL is already stored in path when the task is started.
                    new ImageLoadTask(this, (byte) 0).execute();
                } else {
                    imageView.setVisibility(View.GONE);
                    try {

                        // The dialog is not indeterminate and the user cannot cancel it.
                        progressDialog = ProgressDialog.show(this, "Please wait", "Loading Content", false, false);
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
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        // Page scripts reach the bridge through a global object named "Android".
                        webView.addJavascriptInterface(new ImageScriptBridge(this, this), "Android");
                        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        webView.setWebViewClient(new ImageWebViewClient(this));
                        webView.setWebChromeClient(new ImageChromeClient(this));
                        // The query joins the first two path segments, fixed fields and the type
                        // with "|". A missing type is appended as "null".
                        webView.loadUrl(getString(R.string.eureka_content_url) + "/ThirdPartyUI_HLS.html?" + part1 + "|" + part2 + "|user@example.com|PASSWORD_PLACEHOLDER|" + type);
                    } catch (Exception e) {
                        // A setup failure is only logged, and the activity stays open with its
                        // image view hidden.
                        e.printStackTrace();
                    }
                }

            } else {
                // start in app activation
                Intent in = new Intent(this, ActivationActivity.class);
                in.putExtra("coursepack", isComeUsable[0]);
                startActivity(in);
                finish();
            }

        } else {
            finish();
        }
    }

    private String isEncrypted;
    private String part1;
    private String part2;
    private String part3;

    private Uri dataUri = null;
    /**
     * Chooses the route in onCreate: true renders through the WebView, false fetches from the
     * localhost server.
     */
    private boolean useWebLoad = true;
    ProgressDialog progressDialog;
    ImageView pageNotFoundImage;
    String emptyText = "";
    private String type;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

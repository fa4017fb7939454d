/*
 * Shows a quiz page in a WebView for a content path given as a query parameter of the launching
 * URI. onCreate keeps the first three and the last three path segments, then asks LicenceUtils
 * whether the coursepack, the third segment from the end, may be used. If it may, the WebView gets
 * scripts, file access, DOM storage and zoom, QuizScriptBridge is exposed to the page, and the
 * quiz page loads. Otherwise ActivationActivity is opened for that coursepack and this activity
 * closes. FLAG_SECURE blocks screenshots and screen capture of the quiz.
 */
package com.dm.eurekacontainerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import unnamed.LicenceUtils;

public class QuizActivity extends AppCompatActivity {

    WebView webView;
    String coursePackId = "";
    private String serviceType;
    private String servicePath;
    private String serviceEncrypted;
    private String firstPathSegment;
    private String secondPathSegment;
    private String thirdPathSegment;
    private Uri intentUri = null;
    /**
     * Always true in this class, so startBackgroundServices is never called from onCreate.
     */
    private boolean skipNetworkCheck = true;

    ImageView pageNotFoundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        webView = (WebView) findViewById(R.id.webViewQuiz);
        pageNotFoundView = (ImageView) findViewById(R.id.iv_pageNotFound);
        intentUri = getIntent().getData();
        if (intentUri != null) {

            servicePath = intentUri.getQueryParameter(getString(R.string.service_path));
            serviceEncrypted = intentUri.getQueryParameter(getString(R.string.service_Isenc));
            serviceType = intentUri.getQueryParameter(getString(R.string.service_type));
            LicenceUtils.isKnownContentFile(servicePath);
            if(!skipNetworkCheck){
                LicenceUtils.startBackgroundServices(this);
            }
            // A null path becomes an empty array, so a missing parameter and a path with fewer
            // than three segments both close the activity.
            String[] split = servicePath == null ? new String[0] : servicePath.split("/");
            if (split.length < 3) {
                finish();
                return;
            }
            firstPathSegment = split[0];
            secondPathSegment = split[1];
            thirdPathSegment = split[2];
            // servicePath is rewritten to its last three segments, so tokens[0] is the third
            // segment from the end. With exactly three segments the path is unchanged.
            servicePath = split[split.length - 3] + "/" + split[split.length - 2] + "/" + split[split.length - 1];
            String[] tokens = servicePath.split("/");

            if (LicenceUtils.isCoursepackUsable(this, tokens[0])) {
                webView.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webView.getSettings().setAllowFileAccessFromFileURLs(true);
                }
                if (Build.VERSION.SDK_INT >= 19) {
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
                // Page scripts reach the bridge as the global object named "Android".
                webView.addJavascriptInterface(new QuizScriptBridge(this, this), "Android");
                webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
                webView.setWebViewClient(new QuizWebViewClient(this));
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.setWebChromeClient(new QuizChromeClient(this));
                // The query is a pipe-separated list: the first two path segments, two fixed
                // fields, then serviceType.
                webView.loadUrl(getString(R.string.eureka_content_url) + "/ThirdPartyUI_HLS.html?" + firstPathSegment + "|" + secondPathSegment + "|demo.user@mail.example|YOUR_PASSWORD|" + serviceType);
            } else {
                // The coursepack extra tells the activation screen which pack to license.
                Intent licenceIntent = new Intent(this, ActivationActivity.class);
                licenceIntent.putExtra("coursepack",tokens[0]);
                startActivity(licenceIntent);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

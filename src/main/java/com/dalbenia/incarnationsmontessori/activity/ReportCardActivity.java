/*
 * Builds a report card URL and loads it into a WebView with JavaScript, DOM storage and pinch zoom
 * turned on. The URL combines the enrolment id kept in shared preferences with the academic year
 * and term passed in the intent. Page loading, the back key, progress and downloads are each
 * handed to a helper class that receives this activity. Nothing in this class dismisses the
 * progress dialog opened in onCreate.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/*Report Card Activity
 * To show the report card of one term as a web page; a report the page offers for download is
 * saved through the page's "app" bridge */
@SuppressLint("SetJavaScriptEnabled")
public class ReportCardActivity extends AppCompatActivity {

    Context context;
    ProgressDialog progressDialog;
    WebView webView;
    ImageView downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        progressDialog = ProgressDialog.show(this, "", "Please wait for a moment...");

        // The enrolment id is stored as text and parsed below. The "0" default keeps a missing key
        // parseable.
        SharedPreferences preferences = context.getSharedPreferences("", MODE_PRIVATE);
        // The academic year arrives as the id text chosen in the year spinner.
        Bundle bundle = getIntent().getExtras();
        // Kept as the raw string and placed into the URL as it is. If the extra is absent, "0" is
        // used.
        String academicYearId = bundle.getString("academicyearId", "0");
        int termId = bundle.getInt("TermId", 0);
        getSupportActionBar().setTitle(bundle.getString("TermName", "Report Card"));
        int studentEnrollmentId = Integer.parseInt(preferences.getString("studentEnrollmentIdKey", "0"));

        webView = (WebView) findViewById(R.id.webview);
        downloadButton = (ImageView) findViewById(R.id.img_download);
        // Hidden at start. Nothing in this class makes it visible again.
        downloadButton.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Exposed to page scripts under the name "app", so the page must call that exact name.
        webView.addJavascriptInterface(new AppJsInterface(), "app");
        webView.setWebViewClient(new ReportCardWebViewClient2(this));
        webView.setOnKeyListener(new ReportCardBackKeyListener(this));
        webView.setWebChromeClient(new ReportCardChromeClient2(this));
        webView.setDownloadListener(new ReportCardDownloadListener(this));

        // Query values are appended without encoding. For example, enrolment 15, year "3" and term
        // 2 give "...CCE/CCEReportCard_App?StudentEnrollmentID=15&AcademicYearID=3&TermID=2".
        String url = getString(R.string.report_card_main_url) + "CCE/CCEReportCard_App?"
                + "StudentEnrollmentID=" + studentEnrollmentId
                + "&AcademicYearID=" + academicYearId
                + "&TermID=" + termId;
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves exactly like the back key.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, not only the first one, tagged with the stored
        // user name ("" if none is stored).
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", preferences.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_REPORT_CARD", bundle);
    }
}

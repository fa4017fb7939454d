/*
 * Shows a report card for one or more other exams in a WebView. onCreate reads the exam name and
 * exam ids from the intent and the enrollment id from shared preferences, then builds the report
 * URL from them and loads it. The WebView has zoom, JavaScript, script-opened windows, file access
 * and a JavaScript bridge named app enabled. Page, key, chrome and download handling come from the
 * attached ExamsReport classes, each given this activity. The home arrow behaves like the back
 * key.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

@SuppressLint("SetJavaScriptEnabled")
public class OtherExamsReportActivity extends AppCompatActivity {

    private static final String TAG = OtherExamsReportActivity.class.getName();

    WebView webView;
    Context context;
    ImageView emailButton, downloadButton;
    ProgressDialog progressDialog;
    private SharedPreferences preferences;
    private int studentEnrollmentId;
    /**
     * Static, and assigned in onCreate before the progress dialog is shown on it.
     */
    public static AppCompatActivity instance;
    private SharedPreferences.Editor preferencesEditor;
    private String examName, examNameIds = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reuses the fee receipt layout, whose email and download icons are hidden further down.
        setContentView(R.layout.activity_fee_transaction_receipt);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        context = getApplicationContext();
        instance = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();

        // Relies on instance having been set a few lines earlier. Nothing in onCreate dismisses
        // this dialog.
        progressDialog = ProgressDialog.show(OtherExamsReportActivity.instance, "", "Please wait for a moment...");

        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        Bundle extras = getIntent().getExtras();

        // A missing ExamName falls back to "Other Exams" for both the title and the log line. A
        // missing Examination_IDs becomes "0".
        examName = extras.getString("ExamName", "Other Exams");
        getSupportActionBar().setTitle(examName);
        examNameIds = extras.getString("Examination_IDs", "0");

        // The id is stored as a string and parsed here; a missing key gives 0. A non-numeric value
        // makes parseInt throw NumberFormatException, and onCreate fails.
        studentEnrollmentId = Integer.parseInt(preferences.getString("studentEnrollmentIdKey", "0"));

        emailButton = (ImageView) findViewById(R.id.img_email);
        downloadButton = (ImageView) findViewById(R.id.img_download);
        webView = (WebView) findViewById(R.id.webview);

        emailButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Page scripts reach whatever AppJsInterface exposes through the global name app.
        webView.addJavascriptInterface(new AppJsInterface(), "app");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new ExamsReportWebViewClient(OtherExamsReportActivity.this));
        webView.setOnKeyListener(new ExamsReportBackKeyListener(OtherExamsReportActivity.this));
        webView.setWebChromeClient(new ExamsReportChromeClient(OtherExamsReportActivity.this));
        webView.setDownloadListener(new ExamsReportDownloadListener(OtherExamsReportActivity.this));

        // For example, ids "4" and enrollment 12 give report_card_main_url +
        // "Signin/OtherExamReportcard_App?ExamNameIDs=4&StudentEnrollmentID=12". The ids are
        // appended exactly as they arrived in the intent.
        String baseUrl = getString(R.string.report_card_main_url) + "Signin/OtherExamReportcard_App?";
        String reportCardUrl = baseUrl + "ExamNameIDs=" + examNameIds + "&StudentEnrollmentID=" + studentEnrollmentId;
        Log.e(TAG, examName + " Url=====" + reportCardUrl);
        webView.loadUrl(reportCardUrl);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Home returns to the previous screen through the same back handling as the
                // hardware back key.
                super.onBackPressed();
                return true;

            default:

                return super.onOptionsItemSelected(item);

        }

    }

}

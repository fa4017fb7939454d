/*
 * Shows a server-rendered evaluation report card in a WebView. onCreate reads the term, evaluation
 * and academic year from the intent extras and the enrollment id from the shared preferences, then
 * builds the CCEEvaluationReportCard_App query URL and loads it. The title and subtitle come from
 * the TermName and Evaluation extras. ReportCardWebViewClient, ReportCardChromeClient and
 * BackKeyListener each receive this activity, and loader is the progress dialog shown just before
 * the page load begins.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/*Evaluation report Card Activity
 * To show Evaluate report card */
@SuppressLint("SetJavaScriptEnabled")
public class EvaluationReportCardActivity extends AppCompatActivity
{
    Context context;

    ProgressDialog loader;

    WebView webView;

    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());

        // Takes the base URL from resources and adds the report path. Query parameters are added
        // after the ? further down.
        url = getString(R.string.report_card_main_url)+"CCE/CCEEvaluationReportCard_App?";

        loader = ProgressDialog.show(this, "", "Please wait for a moment...");


        SharedPreferences preferences = context.getSharedPreferences("", MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        int termId = bundle.getInt("TermId", 0);
        String evaluationId = bundle.getString("EvaluationId", "0");
        int academicYearId = bundle.getInt("AcademicYearId", 0);
        getSupportActionBar().setTitle(bundle.getString("TermName","Evaluation Report Card"));
        getSupportActionBar().setSubtitle(bundle.getString("Evaluation",""));
        // Missing keys give "0" and parse to 0. A stored value that is not numeric makes parseInt
        // throw.
        int branchSectionId = Integer.parseInt(preferences.getString("BranchSectionIDKey", "0"));
        int studentEnrollmentId = Integer.parseInt(preferences.getString("studentEnrollmentIdKey", "0"));

        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.getAllowContentAccess();

        webSettings.setDomStorageEnabled(true);

        /**************************************************
         * For Zoom
         **************************************************/
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden. A wide viewport with
        // overview mode fits the page to the screen width when it loads.
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new ReportCardWebViewClient(this));
        webView.setOnKeyListener(new BackKeyListener(this));
        webView.setWebChromeClient(new ReportCardChromeClient(this));
        // With enrollment 12, year 3, term 2 and evaluation "5", this adds
        // StudentEnrollmentID=12&AcademicYearID=3&TermID=2&EvaluationID=5&Head=1&WithScholastic=-1.
        this.url = url+"StudentEnrollmentID="+String.valueOf(studentEnrollmentId)
                +"&AcademicYearID="+String.valueOf(academicYearId)
                +"&TermID="+String.valueOf(termId)
                +"&EvaluationID="+evaluationId
                +"&Head="+1
                +"&WithScholastic="+(-1);

        webView.loadUrl(url);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            // Up goes back the same way as the system back key.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume()
    {
        // Logs a page-view event with the stored user name each time the screen resumes.
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        String userName=preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("PAGE_EVALUATION_REPORT_CARD", bundle);
    }
    private static final String TAG = EvaluationReportCardActivity.class.getName();
}

/*
 * Takes the topic's ids, names and HTML from the launching intent, puts the names in the action
 * bar and renders the HTML in a web view with JavaScript on. The loading dialog goes up before the
 * load, and the web view's clients are built with this activity. When the network is up it then
 * starts LoadTopicDescriptionTask, which works from the fields set here. Every field must
 * therefore be assigned before that task starts.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Shows the HTML description of a topic or sub-topic ("Description", titled "TopicName" and
 * "SubTopic") and logs the reading on the server (LoadTopicDescriptionTask) with the topic
 * ("TopicId"), its chapter ("ChapterId") and "SubjectName".
 */
public class LearningTopicDescriptionActivity extends AppCompatActivity {
    Context context;
    LoadingDialog progressDialog;
    WebView webView;
    int topicId, chapterId;
    String subjectName, subTopic;
    /** The student's enrollment id, which the view log sends as StudentEnrollmentID. */
    String userId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        // A stored enrollment id replaces the "0" default only when the key exists, so without a
        // saved login the view log goes out with "0".
        userId = context.getSharedPreferences("", MODE_PRIVATE).getString("studentEnrollmentIdKey", userId);
        topicId = getIntent().getIntExtra("TopicId", 0);
        chapterId = getIntent().getIntExtra("ChapterId", 0);
        subjectName = getIntent().getStringExtra("SubjectName");
        subTopic = getIntent().getStringExtra("SubTopic");
        getSupportActionBar().setTitle(getIntent().getStringExtra("TopicName"));
        // A null or empty sub-topic leaves the subtitle unset, so a plain topic shows its title
        // alone.
        if (subTopic != null && subTopic.length() > 0) {
            getSupportActionBar().setSubtitle(subTopic);
        }
        progressDialog = new LoadingDialog(this);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TopicWebViewClient(this));
        webView.setWebChromeClient(new TopicWebChromeClient(this));
        webView.setOnKeyListener(new TopicBackKeyListener(this));
        progressDialog.show();
        // A null base URL renders the string as it is, with no base for relative links in the
        // HTML, as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("Description"), "text/html", "utf-8", null);

        // Offline, the page still renders from the intent's HTML and only the server log is
        // skipped.
        if (AppUtils.isNetworkAvailable(context)) {
            new LoadTopicDescriptionTask(this).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow just closes this screen instead of navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

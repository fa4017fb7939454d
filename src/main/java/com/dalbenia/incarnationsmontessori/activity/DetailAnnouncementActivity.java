package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.VideoChromeClientBase;
import com.dalbenia.incarnationsmontessori.utils.VideoEnabledWebView;

import java.util.ArrayList;

/**
 * One announcement: its title and date from the list, then its full HTML message (links open in
 * other apps, embedded videos play full screen) and its attachments, loaded by
 * AnnouncementLoadTask.
 */
public class DetailAnnouncementActivity extends BaseActivity {

    Activity context;
    String announcementId;
    String studentId;
    String title;
    String date;
    String announcementMessage;
    /**
     * The server paths of the attachments, refilled on every load.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();

    TextView titleTextView;
    TextView dateTextView;
    TextView messageTextView;
    VideoEnabledWebView webView;
    ExpandedListViewCustom fileListView;
    ExpandedListViewCustom mediaListView;
    LinearLayout attachmentsLayout;
    LoadingDialog progressDialog;
    private VideoChromeClientBase videoChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        getSupportActionBar().setTitle("Announcements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        Bundle extras = getIntent().getExtras();
        announcementId = extras.getString("AnnouncementId");
        date = extras.getString("Date", "");
        title = extras.getString("Heading", "");

        SharedPreferences prefs = getSharedPreferences("", MODE_PRIVATE);
        studentId = prefs.getString("studentEnrollmentIdKey", "");

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        titleTextView = (TextView) findViewById(R.id.txv_subject);
        dateTextView = (TextView) findViewById(R.id.txv_date);
        messageTextView = (TextView) findViewById(R.id.txv_message);
        titleTextView.setTypeface(typeface, Typeface.BOLD);
        dateTextView.setTypeface(typeface);
        messageTextView.setTypeface(typeface);

        fileListView = (ExpandedListViewCustom) findViewById(R.id.lst_files);
        mediaListView = (ExpandedListViewCustom) findViewById(R.id.lst_media);
        attachmentsLayout = (LinearLayout) findViewById(R.id.ll_attachments);
        attachmentsLayout.setVisibility(View.GONE);

        webView = (VideoEnabledWebView) findViewById(R.id.wv_message);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AnnouncementWebViewClient(this));
        // Videos of the message play full screen in the video layout, over the rest of the page.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        videoChromeClient = new AnnouncementChromeClient(this, findViewById(R.id.ll_main),
                (ViewGroup) findViewById(R.id.videoLayout), loadingView, webView);
        videoChromeClient.fullscreenListener = new AnnouncementFullscreenListener(this);
        webView.setWebChromeClient(videoChromeClient);

        progressDialog = new LoadingDialog(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new AnnouncementLoadTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-screen video, then the screen.
        if (!videoChromeClient.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_ANNOUNCEMENT", bundle);
    }

    @Override
    protected void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }
}

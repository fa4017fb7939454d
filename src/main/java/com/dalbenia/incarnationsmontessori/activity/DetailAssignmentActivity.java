/*
 * Shows one assignment passed in through Intent extras. The header fields go into styled
 * TextViews, and the HTML description goes into a video-capable WebView whose chrome client is
 * given the main layout, a separate video layout and a loading view. When a network connection is
 * up, onCreate starts AssignmentFilesLoadTask, while the static assignmentFiles and videoFiles
 * lists hold file entries shared across instances. Back handling follows a fixed order: the chrome
 * client first, then WebView history, then leaving the screen. onPause stops every video in
 * videoFiles, and the menu offers a plain-text share of the assignment.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.VideoChromeClientBase;
import com.dalbenia.incarnationsmontessori.utils.VideoEnabledWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * JavaScript is switched on for the description WebView, so the lint warning about
 * setJavaScriptEnabled is suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailAssignmentActivity extends BaseActivity {

    private ConnectivityManager connectivityManager;
    private TextView dueDateView, subjectView, headingView,
            startDateView, statusView, maxMarksView, categoryView;

    private Typeface typeface;
    private LinearLayout mainLayout;
    private String description, subject, heading;
    private VideoEnabledWebView descriptionWebView;
    private VideoChromeClientBase videoChromeClient;

    /**
     * Static, so the list is shared by every instance of this activity and outlives any single one
     * of them.
     */
    public static ArrayList<FilePathModelClass> assignmentFiles = new ArrayList<>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private SchoolDatabaseHelper dbHelper = null;
    ExpandedListViewCustom assignmentFileList;
    String assignmentId;
    ScrollView scrollView;
    int pendingRequest;
    /**
     * Log tag built from the fully qualified class name.
     */
    private String tag = DetailAssignmentActivity.class.getName();
    /**
     * These three start empty and are overwritten in onCreate from preferences, with the stored
     * value used when the key is present.
     */
    private String branchName = "";
    private String userId = "";
    private String enrollmentId = "";

    /**
     * Resets every video entry to its preview state: playback stops, the thumbnail and preview
     * views come back, and the video view is hidden. Entries whose videoView is still null are
     * skipped, so the loop also runs cleanly before any video view has been set. It is static
     * because videoFiles is static.
     */
    static void stopAllVideos() {
        for (FilePathModelClass fpmc : videoFiles) {
            if (fpmc.videoView != null) {
                fpmc.videoView.stopPlayback();
                fpmc.thumbnailView.setVisibility(View.VISIBLE);
                fpmc.previewView.setVisibility(View.VISIBLE);
                fpmc.videoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * stopAllVideos walks only this list, so a video must be in it to be stopped when the screen
     * pauses.
     */
    public static ArrayList<FilePathModelClass> videoFiles = new ArrayList<>();
    ExpandedListViewCustom videoFileList;

    LoadingDialog loadingDialog;

    /**
     * Called for the action-bar Up button through onOptionsItemSelected. It runs the same two
     * checks as onKeyDown, but it sets no result code before falling back to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {

        // Notify the chrome client, and handle it ourselves if it doesn't handle it
        if (!videoChromeClient.onBackPressed()) {

            // If the WebView can go back...
            if (descriptionWebView.canGoBack()) {
                // ... do it...
                descriptionWebView.goBack();
            }

            // ...otherwise, let the system handle it for us
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_details);
        // Keeps the display on while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // Calibri is loaded from assets once and applied to every header TextView below.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Assignments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        dueDateView = (TextView) findViewById(R.id.assignment_due_detail);
        subjectView = (TextView) findViewById(R.id.assignment_subject_detail);
        headingView = (TextView) findViewById(R.id.assignment_heading_detail);
        descriptionWebView = (VideoEnabledWebView) findViewById(R.id.assignment_description_detail);
        startDateView = (TextView) findViewById(R.id.assignment_start_date);
        statusView = (TextView) findViewById(R.id.assignment_status);
        maxMarksView = (TextView) findViewById(R.id.assignment_maxmarks);
        categoryView = (TextView) findViewById(R.id.assignment_category);
        scrollView = (ScrollView) findViewById(R.id.scrl);
        // The WebView settings are made before the clients are attached, and the same settings are
        // applied again just before the description loads.
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.getSettings().setDefaultFontSize(16);
        descriptionWebView.setHorizontalScrollBarEnabled(false);
        descriptionWebView.setVerticalScrollBarEnabled(false);

        // A WebView keeps only the last client set, so this one is replaced by the
        // AssignmentWebViewClient set further down, which is the one in effect when the
        // description loads.
        descriptionWebView.setWebViewClient(new AssignmentWebViewClientImpl(this));

        // Initialize the chrome client and set event handlers
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated without a parent and handed to the chrome client along with mainLayout,
        // videoLayout and the WebView.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        videoChromeClient = new AssignmentChromeClient(this, mainLayout, videoLayout, loadingView, descriptionWebView);
        videoChromeClient.fullscreenListener = new AssignmentFullscreenListener(this);
        descriptionWebView.setWebChromeClient(videoChromeClient);

        // The category row is always hidden, even though its font and text are still set below.
        categoryView.setVisibility(View.GONE);
        dueDateView.setTypeface(typeface);
        subjectView.setTypeface(typeface);
        headingView.setTypeface(typeface);
        startDateView.setTypeface(typeface);
        statusView.setTypeface(typeface);
        maxMarksView.setTypeface(typeface);
        categoryView.setTypeface(typeface);
        loadingDialog = new LoadingDialog(this);
        assignmentFileList = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
        videoFileList = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);

        // The listener is added to the ScrollView's tree observer, so it is called on every scroll
        // change of the page content.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new AssignmentScrollListener(this));

        // Each getString below falls back to the field's current value when the key is missing.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dbHelper = new SchoolDatabaseHelper(this);
        userId = prefs.getString("UseridKey", userId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        branchName = prefs.getString("branchnameKey", branchName);
        // An empty branch name falls back to the Branch_name key, and to "0" when that key is
        // missing too.
        if (branchName.length() == 0 || branchName == null) {
            branchName = prefs.getString("Branch_name", "0");
        }
        // Long branch names are split onto two lines near index 27. If the character at 27 or 26
        // is a space, the break goes right at index 27. Otherwise it goes after the last space
        // within the first 27 characters; for example, a space at index 20 gives characters 0 to
        // 20, a newline, then the rest. With no space in the first 27 characters, lastIndexOf
        // returns -1 and the newline goes at the very start.
        if (branchName.length() > 27) {
            if((""+branchName.charAt(27)).equalsIgnoreCase(" ")||(""+branchName.charAt(26)).equalsIgnoreCase(" ")){
                branchName=branchName.substring(0,27)+"\n"+branchName.substring(27);
            }else {
                int spaceIndex = branchName.substring(0, 27).lastIndexOf(" ");
                branchName = branchName.substring(0, spaceIndex + 1) + "\n" + branchName.substring(spaceIndex + 1);
            }
        }
        // Header values are read from the extras without defaults, so the launching Intent must
        // carry every key read here.
        assignmentId = getIntent().getExtras().getString("id");
        heading = getIntent().getExtras().getString("heading");
        final String due = getIntent().getExtras().getString("due");
        description = getIntent().getExtras().getString("description");
        subject = getIntent().getExtras().getString("subject");
        final String start = getIntent().getExtras().getString("start");
        final String status = getIntent().getExtras().getString("status");
        final String maxmarks = getIntent().getExtras().getString("maxmarks");
        final String category = getIntent().getExtras().getString("category");

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The attachment task runs only when an active network reports itself both available and
        // connected. Otherwise a toast is shown, and the header and description are still filled
        // from the extras.
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {

            AssignmentFilesLoadTask assignmentsLoadTask = new AssignmentFilesLoadTask(DetailAssignmentActivity.this);

            assignmentsLoadTask.execute();

        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        // Each extra is rendered through Html.fromHtml so markup in it is interpreted, and the
        // fixed label is prepended to the result.
        headingView.setText(Html.fromHtml(heading));
        dueDateView.setText("Submission Last Date : " + Html.fromHtml(due));
        subjectView.setText("Subject : " + Html.fromHtml(subject));
        startDateView.setText("Assignment Date : " + Html.fromHtml(start));
        statusView.setText("Status : " + Html.fromHtml(status));
        maxMarksView.setText("MaxMarks : " + Html.fromHtml(maxmarks));
        categoryView.setText("Assignment Category Type : " + Html.fromHtml(category));
        // A wide viewport with overview mode scales wide description HTML down to the screen
        // width.
        descriptionWebView.getSettings().setUseWideViewPort(true);
        descriptionWebView.getSettings().setLoadWithOverviewMode(true);
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.getSettings().setDefaultFontSize(16);
        descriptionWebView.setHorizontalScrollBarEnabled(false);
        descriptionWebView.setVerticalScrollBarEnabled(false);
        descriptionWebView.setWebViewClient(new AssignmentWebViewClient(this));
        // The description is loaded as a UTF-8 HTML string with a null base URL.
        descriptionWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

        // Runtime permissions exist from API 23 on, so the requestPermissions method inherited
        // from BaseActivity is only called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on ACTION_DOWN in the same order as onBackPressed: the chrome
        // client first, then WebView history. Only when both decline does it finish with result
        // code 565 and the left_in/right_out animation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (videoChromeClient.onBackPressed()) {
                return true;
            }
            if (descriptionWebView.canGoBack()) {
                descriptionWebView.goBack();
                return true;
            }
            Intent result = new Intent();
            setResult(565, result);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        // Other keys return false here without reaching the superclass, so its default key
        // handling does not run for them.
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Makes icons show in the overflow menu by calling the hidden setOptionalIconsVisible
        // method through reflection. The menu class is matched by simple name only. A missing
        // method is silently ignored, while any other reflection failure is rethrown as a
        // RuntimeException.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Html.fromHtml reduces subject, heading and description to plain text, and the link
            // is the playstore_url string with the package name appended. The block has no return,
            // so the method ends with the superclass call after the chooser starts.
            case R.id.action_share: {
                try {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Using Campuslink :Brookfield Academy Mobile App" + "\n" + (Html.fromHtml(subject)) + "\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(description) + "\n" + "App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Campuslink : Brookfield Academy Mobile App");
                    startActivity(Intent.createChooser(sendIntent, "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Videos are stopped before super.onPause, so none keeps playing after the screen is left.
        stopAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each visit logs the PAGE_DETAIL_ASSIGNMENT event, carrying the stored user name as
        // user_name.
        String userName = getSharedPreferences(
                "", MODE_PRIVATE).getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseAnalytics.logEvent("PAGE_DETAIL_ASSIGNMENT", bundle);

    }

    @Override
    protected void onStop() {
        // The loading dialog is dismissed here so that it is not left showing while the activity
        // is stopped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Builds the same share text as the menu path but without the subject line, and always reports
     * the action as handled.
     */
    public boolean share(MenuItem menuItem) {

        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + " Using Campuslink : Brookfield Academy Mobile App" + "\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(description) + "\n" + " App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Campuslink :  Brookfield Academy Mobile App");
            startActivity(Intent.createChooser(sendIntent, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}

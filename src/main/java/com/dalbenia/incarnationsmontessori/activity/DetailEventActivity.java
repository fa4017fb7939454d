/*
 * Shows one event's name and class from the launching Intent and lists at most one attachment,
 * built from the filepath extra, through a FileListAdapter tagged EventCalendar. The attachment
 * model lives in the public static filePathList, which onCreate clears and refills and onPause
 * walks to stop any playing video and restore its previews. The share menu item and the public
 * share(MenuItem) method both send the class, created date and event name plus a store link as
 * plain text.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class DetailEventActivity extends BaseActivity {
    /**
     * Static, so one list is shared by every instance of this screen and is reachable from other
     * classes.
     */
    public static ArrayList<FilePathModelClass> filePathList = new ArrayList<FilePathModelClass>();
    TextView classNameView, headingView;
    ExpandedListViewCustom listView;
    private String className, eventName, createdDate, filePath, fileName;
    private Typeface typeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());

        headingView = findViewById(R.id.event_heading_detail);
        classNameView = findViewById(R.id.event_class);
        headingView.setTypeface(typeface);
        classNameView.setTypeface(typeface);
        listView = findViewById(R.id.listview_event_filepath);
        // Extras come from getExtras(), so the Intent must carry a Bundle; a missing key leaves
        // its field null.
        className = getIntent().getExtras().getString("className");
        eventName = getIntent().getExtras().getString("eventName");
        createdDate = getIntent().getExtras().getString("createdDate");
        filePath = getIntent().getExtras().getString("filepath");
        fileName = getIntent().getExtras().getString("FileName");
        getIntent().getExtras().getString("id");

        // The inherited checkPermissions runs only on API 23 and up, where Android grants
        // permissions at runtime.
        if (Build.VERSION.SDK_INT >= 23)
            checkPermissions();

        // Cleared before refilling so that entries left by an earlier instance are not shown
        // again.
        filePathList.clear();

        // A null or blank path leaves the list empty, so no adapter is set below.
        if (filePath != null && filePath.trim().length() > 0) {

            // use forward slashes and encode spaces for the URL
            filePath = filePath.replace("\\", "/");
            // For example, files\Term Plan.pdf becomes files/Term%20Plan.pdf, and the name below
            // becomes Term%20Plan.pdf.
            filePath = filePath.replace(" ", "%20");

            // With no slash, lastIndexOf returns -1, so the whole path becomes the name.
            String description = filePath.substring(filePath.lastIndexOf("/") + 1);
            FilePathModelClass model = new FilePathModelClass();
            model.fileName = description;
            model.filePath = filePath;
            // mediaType holds the FileName extra, not the name derived from the path.
            model.mediaType = fileName;
            filePathList.add(model);
        }

        // Only a non-empty list gets an adapter; otherwise the list view stays without one.
        if (filePathList.size() > 0) {
            FileListAdapter myImagesAdapter = new FileListAdapter(this, this, filePathList, "EventCalendar");
            listView.setAdapter(myImagesAdapter);
        }
        headingView.setText(AppUtils.fromHtml(eventName));
        classNameView.setText(AppUtils.fromHtml(className));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back press-down finishes with result code 565 and the slide-out animation; other keys
        // return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent mIntent = new Intent();
            setResult(565, mIntent);
            finish();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();  // 返回
            return true;
        }// end if
        else if (item.getItemId() == R.id.action_share) {
            try {
                String playUrl = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
                Intent share = new Intent(Intent.ACTION_SEND);
                // The fields go in raw, without HTML conversion, one per line after the header;
                // the link is playstore_url followed by the package name.
                String shareBody = "\nUsing EduLinker :Riverside Academy Parent Portal Mobile App\n" + className + "\n" + createdDate + "\n" + eventName + "\napp available at\n" + playUrl;
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.putExtra(Intent.EXTRA_SUBJECT,"Using EduLinker : Riverside Academy Parent Portal Mobile App ");

                startActivity(Intent.createChooser(share, "Share via..."));
            } catch (Exception e) {
                // Errors from the chooser are only printed.
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }// end of onOptionsItemSelected

    @Override
    protected void onPause() {
        // Only models whose videoView has been set are touched: playback stops, thumbnail and
        // preview come back into view, and the video view is hidden before the activity pauses.
        for (FilePathModelClass model : filePathList) {
            if (model.videoView != null) {
                model.videoView.stopPlayback();
                model.thumbnailView.setVisibility(View.VISIBLE);
                model.previewView.setVisibility(View.VISIBLE);
                model.videoView.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored username, falling back to an empty value, and logs it with a
        // PAGE_DETAIL_EVENT analytics event on every resume.
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        String currentUser = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", currentUser);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_EVENT", bundle);

    }

    /**
     * Sends the same text as the share menu branch, apart from spacing in the header, and returns
     * true even when the chooser fails to start.
     */
    public boolean share(MenuItem itemView) {
        try {
            String playUrl = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareBody = "\nUsing EduLinker : Riverside Academy Parent Portal Mobile App\n" + className + "\n" + createdDate + "\n" + eventName + "\napp available at\n" + playUrl;
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            share.putExtra(Intent.EXTRA_SUBJECT,"Using EduLinker : Riverside Academy Parent Portal Mobile App ");

            startActivity(Intent.createChooser(share, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}

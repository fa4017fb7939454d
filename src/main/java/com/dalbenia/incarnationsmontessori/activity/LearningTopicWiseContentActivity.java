/*
 * Shows one topic's content with its own title bar instead of the action bar. onCreate reads the
 * topic id and name from the intent and wires the back and profile icons to their listeners. When
 * online it then starts LoadTopicContentTask, which fills topicFiles and contentListView from this
 * activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * The files, links and videos of one topic ("TopicId", titled "TopicName") in a list
 * (LoadTopicContentTask, TopicAdapter), under a bar with back and profile icons. No screen of the
 * app opens it.
 */
public class LearningTopicWiseContentActivity extends AppCompatActivity {
    Context context;
    Activity currentActivity;
    LoadingDialog progressDialog;
    ListView contentListView;
    /**
     * Starts as an empty list rather than null, so anything reading it before the load finishes
     * sees no items.
     */
    ArrayList<TopicFile> topicFiles = new ArrayList<>();
    int topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_wise_content);
        context = getApplicationContext();
        currentActivity = this;
        progressDialog = new LoadingDialog(this);
        topicId = getIntent().getIntExtra("TopicId", 0);
        ((TextView) findViewById(R.id.txv_title)).setText(getIntent().getStringExtra("TopicName"));
        findViewById(R.id.img_back).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.img_profile).setOnClickListener(new ProfileOpenClickListener(this));
        contentListView = (ListView) findViewById(R.id.lst_content);

        // Offline, only a toast appears and the list stays empty; the screen is not closed.
        if (AppUtils.isNetworkAvailable(context)) {
            new LoadTopicContentTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}

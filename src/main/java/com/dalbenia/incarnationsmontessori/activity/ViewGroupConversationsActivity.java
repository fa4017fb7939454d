/*
 * Lists the topics of one discussion group. onCreate reads the group and the full group list from
 * intent extras, reads the ids from preferences and wires the start button, whose visibility
 * follows the group's restricted flag; onResume starts GroupTopicsLoadTask when online. showTopics
 * rebuilds the list from scratch with one inflated row per topic. It stores the topic as the tag
 * on the row and on its like and comment counters, so their click listeners can tell which topic
 * was tapped. onStop dismisses a loading dialog that is still showing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ConversationTopic;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The topics of one discussion group (extra "group_info"), newest as the server orders them. A
 * topic opens its detail screen; a new topic can be started unless the group is restricted.
 */
public class ViewGroupConversationsActivity extends AppCompatActivity {

    /**
     * Must be non-null, because onCreate reads its groupName and restricted flag straight away.
     */
    GroupsConversationModel groupInfo;
    /** All groups, passed on to the new-topic screen. */
    ArrayList<GroupsConversationModel> groups;
    ConnectivityManager connectivityManager;
    /**
     * getString's default here is the field's own value, which is still null in onCreate, so a
     * missing key leaves null rather than a number string.
     */
    String studentEnrollmentId, organizationId;
    /**
     * Parsed from a string preference; a missing key gives 0.
     */
    int academicYearId;

    LinearLayout topicsContainer;
    TextView noDataText;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_group_conversations);

        groupInfo = getIntent().getParcelableExtra("group_info");
        groups = getIntent().getParcelableArrayListExtra("groups");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(groupInfo.groupName);

        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        loadingDialog = new LoadingDialog(this);
        topicsContainer = (LinearLayout) findViewById(R.id.ll_topics);
        noDataText = (TextView) findViewById(R.id.no_data_tv);
        // Hidden until showTopics knows whether there are any topics.
        noDataText.setVisibility(View.GONE);

        FloatingActionButton startButton = (FloatingActionButton) findViewById(R.id.fab_start_conversation);
        startButton.setOnClickListener(new StartConversationClickListener(this));
        // Parents cannot post in a restricted group.
        startButton.setVisibility(groupInfo.restricted ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a topic started or commented on shows its new counts.
        if (AppUtils.isNetworkAvailable(this)) {
            new GroupTopicsLoadTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** One row per topic; the row carries its topic as the tag for the click listeners. */
    void showTopics(ArrayList<ConversationTopic> topics) {
        // Clearing first matters because onResume can load again; without it, every resume would
        // append a second copy of the rows.
        topicsContainer.removeAllViews();
        for (ConversationTopic topic : topics) {
            // The row is inflated against the container for its layout params but not attached,
            // and addView below attaches it; the text fields use "" + value, which prints the word
            // null for a missing value.
            View row = LayoutInflater.from(this).inflate(R.layout.list_item_group_topic, topicsContainer, false);
            ((TextView) row.findViewById(R.id.txv_Name)).setText("" + topic.name);
            ((TextView) row.findViewById(R.id.txv_student_code)).setText("" + topic.userDetails);
            ((TextView) row.findViewById(R.id.txv_date_time)).setText("" + topic.createdDate);
            ((TextView) row.findViewById(R.id.txv_topic)).setText("" + topic.schoolConversationTopicName);
            ((TextView) row.findViewById(R.id.txv_desc)).setText("" + topic.topicDescription);
            TextView likes = (TextView) row.findViewById(R.id.txv_like_count);
            // The counts come straight from the topic and change only on the next load.
            likes.setText(topic.noOfLikes + " Likes");
            likes.setTag(topic);
            likes.setOnClickListener(new ConversationTagNoOpClickListener(this));
            TextView comments = (TextView) row.findViewById(R.id.txv_comments_count);
            comments.setText(topic.noOfComments + " Comments");
            comments.setTag(topic);
            comments.setOnClickListener(new ConversationTagNoOpClickListenerTwo(this));
            ImageView photo = (ImageView) row.findViewById(R.id.img);
            // A null or empty photo URL falls back to the nopicture drawable.
            if (topic.photo != null && topic.photo.length() > 0) {
                // Picasso loads the photo asynchronously, centre-crops it to 40 by 40 and applies
                // CircleTransform(100); no callback is attached.
                Picasso.get().load(topic.photo).transform(new CircleTransform(100)).resize(40, 40).centerCrop().into(photo, null);
            } else {
                photo.setImageResource(R.drawable.nopicture);
            }
            row.setTag(topic);
            row.setOnClickListener(new ConversationOpenClickListener(this));
            topicsContainer.addView(row);
        }
        // With an empty list only the no-data text shows; otherwise only the container shows.
        noDataText.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        topicsContainer.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Closes a loading dialog that is still showing before the screen stops being visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }
}

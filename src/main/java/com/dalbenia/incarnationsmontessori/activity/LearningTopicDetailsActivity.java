/*
 * Builds a page for one topic. onCreate reads the logged-in student's ids from preferences and the
 * topic's ids from the intent, finds the section containers and, when online, starts
 * LoadTopicDetailsTask, which works from these fields. bindSubtopicList and bindFileDetails empty
 * a container before filling it, so a second call after a reload never stacks rows. Each row
 * carries its list position as a tag and a listener holding the same list, so a tap is resolved
 * back to its item by index. The list passed in must keep its order while those rows are shown.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SessionTopic;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * One topic's content on a page of its own ("TopicId", "TopicName", "SubjectName", "SubjectGUID",
 * "ChapterId"): its sub-topics, files, links and videos (LoadTopicDetailsTask); opening one is
 * logged on the server (ContentItemClickListener). No screen of the app opens it.
 */
public class LearningTopicDetailsActivity extends AppCompatActivity {
    Context context, appContext;
    Activity currentActivity;
    LoadingDialog progressDialog;
    String topicId, topicName, subjectName, subjectId, syllabusId, classId;
    int chapterId, schoolId, studentId, userId, exerciseAnswerCount;
    View contentLayout, subtopicHeader, noFilesText, noLinksText, noVideosText;
    LinearLayout subtopicLayout, filesLayout, linksLayout, videosLayout;
    TextView lastViewTimeText, testButtonText;

    /** One row per sub-topic; a row opens its description (TopicItemClickListener). */
    final void bindSubtopicList(ArrayList<SessionTopic> subtopics) {
        // Emptied first so repeated calls replace the rows; an empty list leaves the section
        // blank.
        subtopicLayout.removeAllViews();
        for (int i = 0; i < subtopics.size(); i++) {
            // Inflated against the container but not attached (false), so the row gets the
            // container's layout params and is added explicitly at the end of the loop.
            View row = LayoutInflater.from(this).inflate(R.layout.ll_subtopic_list, subtopicLayout, false);
            ((TextView) row.findViewById(R.id.txv_sub_topic_name)).setText(subtopics.get(i).topicPart);
            // The position tag is how TopicItemClickListener finds the tapped sub-topic; each row
            // gets its own listener over the same shared list.
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(new TopicItemClickListener(this, subtopics));
            subtopicLayout.addView(row);
        }
    }

    /** One row per file, link or video, with a download mark on a file not yet stored. */
    final void bindFileDetails(ArrayList<TopicFile> files, LinearLayout layout) {
        layout.removeAllViews();
        for (int i = 0; i < files.size(); i++) {
            TopicFile file = files.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.grid_item_learning_topic_content, layout, false);
            ((TextView) row.findViewById(R.id.txv_topic)).setText(file.topicFileName);
            row.findViewById(R.id.txv_view_count).setVisibility(View.GONE);
            // The row's progress bar and download mark are stored on the TopicFile itself, so code
            // that holds the file can later update this row's views until the next bind replaces
            // them.
            file.progressBar = (ProgressBar) row.findViewById(R.id.progressBar1);
            file.imageView = (ImageView) row.findViewById(R.id.download_image);
            // Both start hidden; only the stored-file check below can make the download mark
            // visible.
            file.progressBar.setVisibility(View.GONE);
            file.imageView.setVisibility(View.GONE);
            ImageView typeImage = (ImageView) row.findViewById(R.id.img);
            // The type test ignores case, so "File" and "file" both take this branch.
            if (file.typeName.equalsIgnoreCase("File")) {
                typeImage.setImageResource(R.drawable.file1);
                String name = file.topicFileName;
                // A name with no dot gets the extension FilePathHelper reads from the server path
                // before the lookup. A name with a dot anywhere is used as it is, even when that
                // dot is not an extension.
                if (!name.contains(".")) {
                    name = name + "." + new FilePathHelper(file.topicFilePath).getExtension();
                }
                // The mark shows only when no file of that name exists under MyClassboard/Learning
                // on external storage. The check runs once per bind, so a later download leaves
                // the mark up until the list is bound again.
                if (!new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + name).exists()) {
                    file.imageView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any type other than File or Video, compared without case, gets the link icon.
                typeImage.setImageResource(file.typeName.equalsIgnoreCase("Video") ? R.drawable.video1 : R.drawable.link1);
            }
            View content = row.findViewById(R.id.rl_content);
            // The tag and listener sit on the content area, not the whole row, so only taps there
            // open the item.
            content.setTag(Integer.valueOf(i));
            content.setOnClickListener(new ContentItemClickListener(this, files));
            layout.addView(row);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_details);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        appContext = getApplicationContext();
        currentActivity = this;
        SharedPreferences prefs = appContext.getSharedPreferences("", MODE_PRIVATE);
        // A missing key parses the "0" default; a stored value that is not a whole number makes
        // Integer.parseInt throw and stops onCreate.
        studentId = Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0"));
        userId = Integer.parseInt(prefs.getString("UseridKey", "0"));
        schoolId = Integer.parseInt(prefs.getString("orgnizationIdKey", "0"));
        classId = prefs.getString("ClassidKey", "0");
        // The int extra is kept as a string, "0" when absent; the chapter id is also copied as a
        // string into syllabusId.
        topicId = String.valueOf(getIntent().getIntExtra("TopicId", 0));
        topicName = getIntent().getStringExtra("TopicName");
        subjectName = getIntent().getStringExtra("SubjectName");
        subjectId = getIntent().getStringExtra("SubjectGUID");
        chapterId = getIntent().getIntExtra("ChapterId", 0);
        syllabusId = String.valueOf(chapterId);
        getSupportActionBar().setTitle(topicName);
        progressDialog = new LoadingDialog(this);

        contentLayout = findViewById(R.id.ll_topic_content);
        lastViewTimeText = (TextView) findViewById(R.id.txv_last_view_time);
        subtopicHeader = findViewById(R.id.txv_sub_topics_header);
        subtopicLayout = (LinearLayout) findViewById(R.id.ll_sub_topics);
        filesLayout = (LinearLayout) findViewById(R.id.ll_files);
        linksLayout = (LinearLayout) findViewById(R.id.ll_links);
        videosLayout = (LinearLayout) findViewById(R.id.ll_videos);
        noFilesText = findViewById(R.id.txv_no_files);
        noLinksText = findViewById(R.id.txv_no_links);
        noVideosText = findViewById(R.id.txv_no_videos);
        testButtonText = (TextView) findViewById(R.id.txv_take_test);

        // Offline, only a toast appears and the lists stay as the layout defines them; the screen
        // is not closed.
        if (AppUtils.isNetworkAvailable(appContext)) {
            new LoadTopicDetailsTask(this).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Backs a list of ChapterTopic rows. Each row shows the topic name, counts of sub topics, notes,
 * questions, files, links and videos, a read or unread background, and a test label. Each tappable
 * area of a row gets a listener that holds this adapter, and the area's tag carries the
 * ChapterTopic. One Dialog, built in the constructor, is reused: showSubTopicDialog and
 * showContentDialog clear its content layout, add one view per list entry and show it if it is
 * hidden. DialogCloseListener dismisses it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ChapterTopic;
import com.dalbenia.incarnationsmontessori.model.SessionTopic;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Learning content adapter for showing Links, Questions and Videos
 */
public final class LearningContentAdapter extends BaseAdapter {

    int position;
    String subtitle;
    String header;
    Context context;
    Activity activity;
    Typeface typeface;
    TextView titleView;
    /**
     * The dialog's ll_content container, which each show method empties and then refills.
     */
    LinearLayout contentLayout;
    int pageSize;
    /**
     * Single dialog shared by both show methods; it is not cancelable, so the back key does not
     * close it and the close image does.
     */
    Dialog dialog;
    String sectionTitle;
    private ArrayList<ChapterTopic> topics = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Ids fall back to "0" when the preferences have no value under the matching key.
     */
    String enrollmentId = "0", userId = "0", organizationId = "0", classId = "0";
    private SharedPreferences preferences;
    /**
     * Index 0 is used for topics read at least once, index 1 for unread ones.
     */
    private int[] gradientIds = new int[]{R.drawable.read_gradient, R.drawable.unread_gradient};

    /**
     * An Activity is needed because the Dialog is created from it; context supplies the inflater,
     * assets and preferences.
     */
    public LearningContentAdapter(Context context, Activity activity, ArrayList<ChapterTopic> topics, String header, String subtitle, int position) {

        this.context = context;
        this.activity = activity;
        this.topics = topics;
        this.header = header;
        this.subtitle = subtitle;
        this.position = position;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int sdkVersion = Build.VERSION.SDK_INT;
        // createFromAsset throws if Calibri.ttf is absent from the assets, so the adapter cannot
        // be built without it.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey", "0");
        classId = preferences.getString("ClassidKey", "0");
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_learning_content_list);
        // Not cancelable, so touches outside or the back key leave the dialog open and only the
        // close image dismisses it.
        dialog.setCancelable(false);
        contentLayout = (LinearLayout) dialog.findViewById(R.id.ll_content);
        titleView = (TextView) dialog.findViewById(R.id.txv_title);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new DialogCloseListener(this));
    }

    /**
     * Fills the dialog with the given sub topics and shows it.
     */
    static void showSubTopicDialog(LearningContentAdapter adapter, ArrayList list) {
        // Clearing first means a second call replaces the previous entries instead of appending to
        // them.
        adapter.contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(adapter.context).inflate(R.layout.ll_subtopic_list, null);
            TextView nameView = (TextView) layout.findViewById(R.id.txv_sub_topic_name);
            TextView readingTimeView = (TextView) layout.findViewById(R.id.txv_sub_topic_last_reading_time);
            nameView.setTypeface(adapter.typeface);
            readingTimeView.setTypeface(adapter.typeface);
            // Each row's listener gets the whole list, and the index stored in the tag picks the
            // entry that was tapped.
            layout.setOnClickListener(new ContentClickListener(adapter, list));
            layout.setTag(Integer.valueOf(i));
            // Entries must be SessionTopic, otherwise this cast throws ClassCastException.
            nameView.setText(((SessionTopic) list.get(i)).topicPart);
            readingTimeView.setText("");
            adapter.contentLayout.addView(layout);
        }
        // Showing only when hidden means a call made while the dialog is open just refreshes its
        // contents.
        if (adapter.dialog != null && !adapter.dialog.isShowing()) {
            adapter.dialog.show();
        }
    }

    /**
     * Fills the dialog with the given files, videos or links and shows it.
     */
    static void showContentDialog(LearningContentAdapter adapter, ArrayList list) {
        adapter.contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(adapter.context).inflate(R.layout.grid_item_learning_topic_content, null);
            TextView topicView = (TextView) view.findViewById(R.id.txv_topic);
            TextView viewCountView = (TextView) view.findViewById(R.id.txv_view_count);
            ImageView typeImage = (ImageView) view.findViewById(R.id.img);
            view.findViewById(R.id.rl_img);
            ImageView downloadImage = (ImageView) view.findViewById(R.id.download_image);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_content);
            View belowView = view.findViewById(R.id.view_below);
            topicView.setTypeface(adapter.typeface);
            viewCountView.setTypeface(adapter.typeface);
            // The tag set below is the entry's index in list, which the listener uses to find the
            // TopicFile that was tapped.
            layout.setOnClickListener(new ContentItemClickListener2(adapter, list));
            layout.setTag(Integer.valueOf(i));
            belowView.setVisibility(View.GONE);
            TopicFile topicFile = (TopicFile) list.get(i);
            // The row's progress bar and download icon are stored on the TopicFile so a click or
            // download handler can toggle them later.
            topicFile.progressBar = progressBar;
            topicFile.imageView = downloadImage;
            topicView.setText(topicFile.topicFileName);
            String type = topicFile.typeName;
            // Label example: a File viewed once gives "(Viewed 1 time)", and a Video with
            // viewCount 3 gives "(Watched 3 times)". A count of zero hides the label.
            if (topicFile.viewCount > 0) {
                String action = "Watched";
                if (type.equalsIgnoreCase("File")) {
                    action = "Viewed";
                }
                String times = "times";
                if (topicFile.viewCount == 1) {
                    times = "time";
                }
                viewCountView.setText("(" + action + " " + topicFile.viewCount + " " + times + ")");
                viewCountView.setVisibility(View.VISIBLE);
            } else {
                viewCountView.setVisibility(View.GONE);
            }
            // Both start hidden; only a File item missing from local storage shows the download
            // icon again below.
            progressBar.setVisibility(View.GONE);
            downloadImage.setVisibility(View.GONE);
            if (type.equalsIgnoreCase("File")) {
                typeImage.setImageResource(R.drawable.file1);
                // Same naming rule as the download: a name with no dot gets the extension of its
                // remote path.
                String extension = new FilePathHelper(topicFile.topicFilePath).getExtension();
                String fileName = topicFile.topicFileName;
                if (!fileName.contains(".")) {
                    fileName = fileName + "." + extension;
                }
                // Offer the download icon only while the file is not stored locally
                if (new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileName).exists()) {
                    downloadImage.setVisibility(View.GONE);
                } else {
                    downloadImage.setVisibility(View.VISIBLE);
                }
            } else if (type.equalsIgnoreCase("Video")) {
                typeImage.setImageResource(R.drawable.video1);
            } else if (type.equalsIgnoreCase("Link")) {
                typeImage.setImageResource(R.drawable.link1);
            }
            adapter.contentLayout.addView(view);
        }
        if (adapter.dialog != null && !adapter.dialog.isShowing()) {
            adapter.dialog.show();
        }
    }

    @Override
    public final int getCount() {

        return topics.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LearningViewHolder viewHolder;
        // A new view is inflated and wired only once; a recycled view brings its holder back
        // through its tag.
        if (view == null) {
            viewHolder = new LearningViewHolder();
            view = inflater.inflate(R.layout.grid_item_learning_topic, null);

            viewHolder.titleView = (TextView) view.findViewById(R.id.txv_topic);
            viewHolder.authorView = (TextView) view.findViewById(R.id.txv_sub_topics_count);
            viewHolder.subjectView = (TextView) view.findViewById(R.id.txv_notes_count);
            viewHolder.chapterView = (TextView) view.findViewById(R.id.txv_questions_count);
            viewHolder.countView = (TextView) view.findViewById(R.id.txv_file_count);
            viewHolder.progressText = (TextView) view.findViewById(R.id.txv_link_count);
            viewHolder.statusText = (TextView) view.findViewById(R.id.txv_video_count);
            viewHolder.detailText = (TextView) view.findViewById(R.id.txv_test);
            viewHolder.thumbnailImage = (ImageView) view.findViewById(R.id.img_file);
            viewHolder.typeImage = (ImageView) view.findViewById(R.id.img_link);
            viewHolder.actionImage = (ImageView) view.findViewById(R.id.img_video);
            viewHolder.topicLayout = (RelativeLayout) view.findViewById(R.id.rl_start_reading);
            viewHolder.subTopicLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_topics);
            viewHolder.fileLayout = (RelativeLayout) view.findViewById(R.id.rl_notes);
            viewHolder.linkLayout = (RelativeLayout) view.findViewById(R.id.rl_test);
            viewHolder.videoLayout = (RelativeLayout) view.findViewById(R.id.rl_files);
            viewHolder.questionLayout = (RelativeLayout) view.findViewById(R.id.rl_links);
            viewHolder.noteLayout = (RelativeLayout) view.findViewById(R.id.rl_videos);
            viewHolder.rootView = view.findViewById(R.id.view);
            viewHolder.titleView.setTypeface(typeface, Typeface.BOLD);
            viewHolder.authorView.setTypeface(typeface);
            viewHolder.subjectView.setTypeface(typeface);
            viewHolder.chapterView.setTypeface(typeface);
            viewHolder.countView.setTypeface(typeface);
            viewHolder.progressText.setTypeface(typeface);
            viewHolder.statusText.setTypeface(typeface);
            // Listeners hold only the adapter, and the ChapterTopic comes from the tags reset on
            // every bind below, so a recycled row opens its current topic.
            viewHolder.topicLayout.setOnClickListener(new TopicDescriptionClickListener(this));
            viewHolder.subTopicLayout.setOnClickListener(new SubTopicClickListener(this));
            viewHolder.fileLayout.setOnClickListener(new TopicNoteClickListener(this));
            viewHolder.linkLayout.setOnClickListener(new QuestionsClickListener(this));
            viewHolder.videoLayout.setOnClickListener(new FilesClickListener2(this));
            viewHolder.questionLayout.setOnClickListener(new LinksClickListener(this));
            viewHolder.noteLayout.setOnClickListener(new VideosClickListener(this));
            view.setTag(viewHolder);

        } else {
            viewHolder = (LearningViewHolder) view.getTag();
        }


        ChapterTopic topic = topics.get(i);

        // Every tappable area is tagged with the topic so its listener knows which ChapterTopic
        // was tapped.
        viewHolder.topicLayout.setTag(topic);
        viewHolder.subTopicLayout.setTag(topic);
        viewHolder.fileLayout.setTag(topic);
        viewHolder.linkLayout.setTag(topic);
        viewHolder.videoLayout.setTag(topic);
        viewHolder.questionLayout.setTag(topic);
        viewHolder.noteLayout.setTag(topic);
        viewHolder.titleView.setText(topic.topicName);
        // Sub topic, file, link and video counts are list sizes; notes and questions come from
        // count fields on the topic. authorView holds the sub topic count here.
        viewHolder.authorView.setText(String.valueOf(topic.subTopics.size()));
        viewHolder.subjectView.setText(String.valueOf(topic.notesCount));
        viewHolder.chapterView.setText(String.valueOf(topic.questionsCount));
        viewHolder.countView.setText(String.valueOf(topic.files.size()));
        viewHolder.progressText.setText(String.valueOf(topic.links.size()));
        viewHolder.statusText.setText(String.valueOf(topic.videos.size()));
        // Any read count above zero gives the read gradient; zero gives the unread one.
        if (topic.readCount > 0)
            viewHolder.rootView.setBackgroundResource(gradientIds[0]);
        else
            viewHolder.rootView.setBackgroundResource(gradientIds[1]);
        // A topic with at least one result offers "View Result"; otherwise it offers "Take Test".
        if (topic.resultCount > 0) {
            viewHolder.detailText.setText("View Result");
        } else
            viewHolder.detailText.setText("Take Test");

        return view;
    }
}

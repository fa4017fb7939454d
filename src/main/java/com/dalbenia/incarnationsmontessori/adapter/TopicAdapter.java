/*
 * Lists a topic's content items in a grid, showing each one's name and an icon chosen by its type
 * (File, Video or Link). For files, it also shows a download icon while no local copy is found.
 * Rows are inflated once, their views are cached in a ContentViewHolder, and a
 * ContentItemClickListener is attached to the content area; every bind re-tags that area with the
 * position. Each bind also hands the row's progress bar and download icon to the TopicFile itself,
 * which then holds the views of the row that most recently showed it. The separator under a row is
 * hidden only on the last row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {

    /**
     * Tag for this adapter's Log output.
     */
    public static final String logTag = "com.dalbenia.incarnationsmontessori.a.fs";
    public Context context;
    FileDownloadTask3 callback;
    Activity activity;
    public LayoutInflater inflater;
    ArrayList<TopicFile> topics = new ArrayList<>();
    int visibleCount;
    int currentPosition;
    ConnectivityManager connectivityManager;
    Typeface typeface;
    private int[] backgroundGradients = new int[]{R.drawable.timetable_bg_gradient1, R.drawable.timetable_bg_gradient2, R.drawable.timetable_bg_gradient3, R.drawable.timetable_bg_gradient4};
    String subjectName;
    String contentType;


    public TopicAdapter(Context context, Activity activity, ArrayList<TopicFile> topics) {
        this.context = context;
        this.activity = activity;
        this.topics = topics;

        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdk = android.os.Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set at the start of each getView call and used for the rest of it, so between calls it
        // only holds the position that was bound last.
        currentPosition = position;
        ContentViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ContentViewHolder();
            view = this.inflater.inflate(R.layout.grid_item_learning_topic_content, null);
            holder.titleView = (TextView) view.findViewById(R.id.txv_topic);
            holder.imageView = (ImageView) view.findViewById(R.id.img);
            holder.container = (LinearLayout) view.findViewById(R.id.rl_img);
            holder.downloadImage = (ImageView) view.findViewById(R.id.download_image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.belowView = view.findViewById(R.id.view_below);

            holder.titleView.setTypeface(typeface);

            holder.contentLayout.setOnClickListener(new ContentItemClickListener(this));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContentViewHolder) view.getTag();
        }

        // The position tag is refreshed on every bind because the same layout is reused for other
        // positions.
        holder.contentLayout.setTag(Integer.valueOf(currentPosition));

        // The separator is hidden only on the final row; with 4 topics, position 3 hides it.
        // INVISIBLE keeps its height so rows stay the same size.
        if (currentPosition == topics.size() - 1) {
            holder.belowView.setVisibility(View.INVISIBLE);
        } else {
            holder.belowView.setVisibility(View.VISIBLE);
        }

        TopicFile topicDetail = topics.get(currentPosition);
        // The TopicFile bound now is given this row's progress bar and download icon, replacing
        // any views it held before.
        topicDetail.progressBar = holder.progressBar;

        topicDetail.imageView = holder.downloadImage;

        holder.titleView.setText(topicDetail.topicFileName);
        // Both are reset on every bind, and only the File branch below can show the download icon
        // again.
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadImage.setVisibility(View.GONE);
        String type = topicDetail.typeName;
        // Types are compared without regard to case. Any other type sets no icon, so the image
        // keeps whatever it showed before, including a recycled row's previous icon.
        if (type.equalsIgnoreCase("File")) {
            holder.imageView.setImageResource(R.drawable.file1);
            String filePath = topicDetail.topicFilePath;
            FilePathHelper filePathExtensionHelper = new FilePathHelper(filePath);
            String ext = filePathExtensionHelper.getExtension();
            String fileName = topicDetail.topicFileName;
            // The extension is appended only when the display name has no dot. If getExtension
            // yields pdf, "Lesson1" becomes "Lesson1.pdf", while "Lesson1.v2" is left as it is.
            if (!fileName.contains(".")) {
                fileName = fileName + "." + ext;
            }
            Log.e(logTag, "ext:: " + ext);

            // The download icon is shown only while the file is not stored locally
            File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Learning/" + fileName);
            // The local copy is looked up by this adjusted name in a fixed folder under external
            // storage. A file stored there under any other name is not found, so the download icon
            // stays visible.
            boolean exists = folder.exists();
            if (exists) {
                holder.downloadImage.setVisibility(View.GONE);
            } else {
                holder.downloadImage.setVisibility(View.VISIBLE);
            }
        } else if (type.equalsIgnoreCase("Video")) {
            holder.imageView.setImageResource(R.drawable.video1);
        } else if (type.equalsIgnoreCase("Link")) {
            holder.imageView.setImageResource(R.drawable.link1);
        }


        return view;

    }
}

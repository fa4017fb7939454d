/*
 * View holder for one diary card. It looks up every view of the card layout once, when
 * RecyclerView creates the holder, so DiaryListAdapter.onBindViewHolder can fill them without
 * searching. It also applies the adapter's typeface to the subject, each section heading and each
 * section text view. The adapter's typeface must therefore be set before onCreateViewHolder runs,
 * because the constructor reads it through the adapter field.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

final class ImageFetchTask extends RecyclerView.ViewHolder
{
    /**
     * Read only in the constructor, for its typeface.
     */
    final DiaryListAdapter adapter;

    CardView     cardView;
    /**
     * Shown or hidden per diary by its fileStatus.
     */
    ImageView    attachmentIcon;

    /**
     * Receives the subject name as HTML-rendered text.
     */
    TextView subjectView;

    /**
     * Styled here; of these, onBindViewHolder only writes descriptionView, clearing it when a
     * diary has attachments but no description.
     */
    TextView classWorkView;
    TextView homeWorkView;
    TextView projectWorkView;
    TextView assignmentView;
    TextView generalWorkView;
    TextView descriptionView;

    /**
     * descriptionHeadingView is the only heading onBindViewHolder changes, switching it between
     * "Description" and "Attachments".
     */
    TextView classWorkHeadingView;
    TextView homeWorkHeadingView;
    TextView projectWorkHeadingView;
    TextView assignmentHeadingView;
    TextView generalWorkHeadingView;
    TextView descriptionHeadingView;

    /**
     * Each layout is shown or hidden per diary by whether its section's text is present.
     */
    RelativeLayout classWorkLayout;
    RelativeLayout homeWorkLayout;
    RelativeLayout projectWorkLayout;
    RelativeLayout assignmentLayout;
    RelativeLayout generalWorkLayout;
    RelativeLayout descriptionLayout;

    /**
     * Each gets a fresh FileListAdapter on every bind: the first for filePaths, the second for
     * otherFilePaths.
     */
    ExpandedListViewCustom attachmentsList;
    ExpandedListViewCustom videoAttachmentsList;

    /**
     * Each loads its section's HTML and gets a WebViewClient that sends link clicks to
     * DiaryListAdapter.openUrl.
     */
    WebView classWorkWebView;
    WebView homeWorkWebView;
    WebView projectWorkWebView;
    WebView assignmentWebView;
    WebView generalWebView;
    WebView descriptionWebView;

    public ImageFetchTask(DiaryListAdapter paramDiaryListAdapter, View paramView)
    {
        super(paramView);
        this.adapter = paramDiaryListAdapter;

        // findViewById returns null for an id missing from the inflated layout, and a cast fails
        // if the view's class differs, so these ids and types must match list_item_classdairy.
        this.cardView = ((CardView)paramView.findViewById(R.id.cv));
        this.attachmentIcon = ((ImageView)paramView.findViewById(R.id.img_attachment_available));
        this.subjectView = ((TextView)paramView.findViewById(R.id.txv_subject));
        this.classWorkHeadingView = ((TextView)paramView.findViewById(R.id.txv_class_work_heading));
        this.classWorkView = ((TextView)paramView.findViewById(R.id.txv_class_work));
        this.homeWorkHeadingView = ((TextView)paramView.findViewById(R.id.txv_home_work_heading));
        this.homeWorkView = ((TextView)paramView.findViewById(R.id.txv_home_work));
        this.projectWorkHeadingView = ((TextView)paramView.findViewById(R.id.txv_project_work_heading));
        this.projectWorkView = ((TextView)paramView.findViewById(R.id.txv_project_work));
        this.assignmentHeadingView = ((TextView)paramView.findViewById(R.id.txv_assignment_work_heading));
        this.assignmentView = ((TextView)paramView.findViewById(R.id.txv_assignment_work));
        this.generalWorkHeadingView = ((TextView)paramView.findViewById(R.id.txv_general_work_heading));
        this.generalWorkView = ((TextView)paramView.findViewById(R.id.txv_general_work));
        this.descriptionHeadingView = ((TextView)paramView.findViewById(R.id.txv_desc_heading));
        this.descriptionView = ((TextView)paramView.findViewById(R.id.txv_desc));
        this.classWorkLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_class_work));
        this.homeWorkLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_home_work));
        this.projectWorkLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_project_work));
        this.assignmentLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_assignment_work));
        this.generalWorkLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_general_work));
        this.descriptionLayout = ((RelativeLayout)paramView.findViewById(R.id.ll_desc));
        this.attachmentsList = ((ExpandedListViewCustom)paramView.findViewById(R.id.lst_dairy_attachments));
        this.videoAttachmentsList = ((ExpandedListViewCustom)paramView.findViewById(R.id.lst_dairy_video_attachments));
        this.classWorkWebView = ((WebView)paramView.findViewById(R.id.classwork_wv));
        this.homeWorkWebView = ((WebView)paramView.findViewById(R.id.homework_wv));
        this.projectWorkWebView = ((WebView)paramView.findViewById(R.id.projectwork_wv));
        this.assignmentWebView = ((WebView)paramView.findViewById(R.id.assignment_wv));
        this.generalWebView = ((WebView)paramView.findViewById(R.id.general_wv));
        this.descriptionWebView = ((WebView)paramView.findViewById(R.id.description_wv));
        // The subject is the only view set bold; the others get the plain typeface.
        this.subjectView.setTypeface(this.adapter.typeface, Typeface.BOLD);
        this.classWorkHeadingView.setTypeface(this.adapter.typeface);
        this.classWorkView.setTypeface(this.adapter.typeface);
        this.homeWorkHeadingView.setTypeface(this.adapter.typeface);
        this.homeWorkView.setTypeface(this.adapter.typeface);
        this.projectWorkHeadingView.setTypeface(this.adapter.typeface);
        this.projectWorkView.setTypeface(this.adapter.typeface);
        this.assignmentHeadingView.setTypeface(this.adapter.typeface);
        this.assignmentView.setTypeface(this.adapter.typeface);
        this.generalWorkHeadingView.setTypeface(this.adapter.typeface);
        this.generalWorkView.setTypeface(this.adapter.typeface);
        this.descriptionHeadingView.setTypeface(this.adapter.typeface);
        this.descriptionView.setTypeface(this.adapter.typeface);
    }
}

/*
 * Binds StaffDiary entries to RecyclerView cards. Each card has six HTML sections (class work,
 * home work, project work, assignment, general and description), each in its own WebView and
 * hidden when its text is null or empty. Each card also has two attachment lists. Link taps in any
 * of the six WebViews reach openUrl through a per-WebView client that holds this adapter. openUrl
 * decides, per URL, whether the WebView or another app handles it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.StaffDiary;

import java.util.ArrayList;

public final class DiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Activity activity;
    Context context;
    /**
     * Starts empty but is replaced by the constructor's list, kept by reference, so outside
     * changes show once the adapter is notified.
     */
    ArrayList<StaffDiary> diaries = new ArrayList<>();
    Typeface typeface;

    public DiaryListAdapter(Context paramContext, Activity paramActivity, ArrayList<StaffDiary> paramArrayList)
    {
        this.context = paramContext;
        this.activity = paramActivity;
        this.diaries = paramArrayList;
        // Must be ready before any holder is created, since ImageFetchTask's constructor applies
        // it to every text view.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getItemCount()
    {
        return this.diaries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        return new ImageFetchTask(this, LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.list_item_classdairy, paramViewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        final ImageFetchTask viewHolder = (ImageFetchTask)paramViewHolder;
        StaffDiary diary = this.diaries.get(paramInt);
        viewHolder.subjectView.setText(Html.fromHtml(diary.subjectName));
        // Only fileStatus 1 shows the attachment icon; any other value hides it, so a recycled
        // card keeps no stale icon.
        if (diary.fileStatus == 1)
            viewHolder.attachmentIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.attachmentIcon.setVisibility(View.GONE);

        String classWork = diary.classWork;
        String homeWork = diary.homeWork;
        String projectswork = diary.projectWork;
        String assignment = diary.assignment;
        // The general section is filled from the diary's title.
        String general = diary.title;
        String description = diary.description;

        // Every section follows this rule. Non-null, non-empty text such as "<p>Read</p>" shows
        // the layout and loads as UTF-8 HTML with no base URL, while null or "" hides it. The else
        // branch matters because recycled holders would otherwise still show an earlier diary's
        // section.
        if ((classWork != null) && (classWork.length() > 0))
        {
            viewHolder.classWorkLayout.setVisibility(View.VISIBLE);
            viewHolder.classWorkWebView.loadDataWithBaseURL(null, classWork, "text/html", "UTF-8", null);
            viewHolder.classWorkWebView.getSettings().setDefaultFontSize(12);
        }
        else
        {
            viewHolder.classWorkLayout.setVisibility(View.GONE);
        }

        if ((homeWork != null) && (homeWork.length() > 0))
        {
            viewHolder.homeWorkLayout.setVisibility(View.VISIBLE);
            viewHolder.homeWorkWebView.loadDataWithBaseURL(null, homeWork, "text/html", "UTF-8", null);
            viewHolder.homeWorkWebView.getSettings().setDefaultFontSize(12);
        }
        else
        {
            viewHolder.homeWorkLayout.setVisibility(View.GONE);
        }

        if ((projectswork != null) && (projectswork.length() > 0))
        {
            viewHolder.projectWorkLayout.setVisibility(View.VISIBLE);
            viewHolder.projectWorkWebView.loadDataWithBaseURL(null, projectswork, "text/html", "UTF-8", null);
            viewHolder.projectWorkWebView.getSettings().setDefaultFontSize(12);
        }
        else
        {
            viewHolder.projectWorkLayout.setVisibility(View.GONE);
        }

        if ((assignment != null) && (assignment.length() > 0))
        {
            viewHolder.assignmentLayout.setVisibility(View.VISIBLE);
            viewHolder.assignmentWebView.loadDataWithBaseURL(null, assignment, "text/html", "UTF-8", null);
            viewHolder.assignmentWebView.getSettings().setDefaultFontSize(12);
        }
        else
        {
            viewHolder.assignmentLayout.setVisibility(View.GONE);
        }

        if ((general != null) && (general.length() > 0))
        {
            viewHolder.generalWorkLayout.setVisibility(View.VISIBLE);
            viewHolder.generalWebView.loadDataWithBaseURL(null, general, "text/html", "UTF-8", null);
            viewHolder.generalWebView.getSettings().setDefaultFontSize(12);
        }
        else
        {
            viewHolder.generalWorkLayout.setVisibility(View.GONE);
        }
        if ((description != null) && (description.length() > 0))
        {
            viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
            viewHolder.descriptionHeadingView.setText("Description");
            viewHolder.descriptionWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            viewHolder.descriptionWebView.getSettings().setDefaultFontSize(12);
        }
        else if ((diary.filePaths.size() > 0) || (diary.otherFilePaths.size() > 0))
        {
            viewHolder.descriptionView.setText("");
            // Blanks the text and the WebView so a recycled card does not show an earlier diary's
            // description.
            viewHolder.descriptionWebView.loadUrl("about:blank");
            viewHolder.descriptionHeadingView.setText("Attachments");
            viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.descriptionLayout.setVisibility(View.GONE);
        }

        // Set on every bind; each client forwards link clicks to openUrl below.
        viewHolder.classWorkWebView.setWebViewClient(new ClassWorkWebViewClient(this));
        viewHolder.homeWorkWebView.setWebViewClient(new HtmlWebViewClient(this));
        viewHolder.projectWorkWebView.setWebViewClient(new HtmlJsBridge(this));
        viewHolder.assignmentWebView.setWebViewClient(new HtmlChromeClient(this));
        viewHolder.generalWebView.setWebViewClient(new ImageWebViewClient(this));
        viewHolder.descriptionWebView.setWebViewClient(new ImageJsBridge(this));

        // New adapters are built on every bind, one per list, both given "ClassDiary".
        FileListAdapter attachmnetsAdapter = new FileListAdapter(this.context, activity, diary.filePaths, "ClassDiary");
        viewHolder.attachmentsList.setAdapter(attachmnetsAdapter);

        FileListAdapter videoAdapter = new FileListAdapter(this.context, activity, diary.otherFilePaths, "ClassDiary");
        viewHolder.videoAttachmentsList.setAdapter(videoAdapter);
    }

    // Bundled asset URLs load in the WebView; any other link is handed to an external app.
    public final boolean openUrl(String url)
    {
        // Any URL containing android_asset returns false, so the WebView loads it itself.
        if (url.contains("android_asset"))
            return false;
        try
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // If no installed app can view the URL nothing is launched, but true is still
            // returned, so the WebView stays on its page.
            if (intent.resolveActivity(this.context.getPackageManager()) != null)
            {
                // Needed because context need not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            // A bad URL or failed start is only logged; the method still returns true.
            e.printStackTrace();
        }
        return true;
    }
}

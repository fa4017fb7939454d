/*
 * Lists DesignMate subjects with their topic counts. getView inflates a row only when none is
 * recycled and keeps its two TextViews in a SubjectViewHolder on the view tag. On every call it
 * then fills in the subject name, rendered as HTML, and a count label from the item at that
 * position.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.DesignMateSubject;

import java.util.ArrayList;

public final class SubjectsAdapter extends BaseAdapter {
    ArrayList<DesignMateSubject> subjects = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Set on entry to getView and used only to index the list during that call.
     */
    int position;
    Typeface typeface;

    public SubjectsAdapter(Context c, ArrayList<DesignMateSubject> twoDArrayList) {
        context = c;
        subjects = twoDArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and applied to each newly inflated row.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        return subjects.size();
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
    public final View getView(int p, View v, ViewGroup parent) {
        position = p;
        SubjectViewHolder vh;
        // A null v means a new row; a recycled row reuses the holder saved in its tag.
        if (v == null) {
            vh = new SubjectViewHolder();
            v = inflater.inflate(R.layout.list_item_design_mate_subjects, null);

            vh.subjectText =  (TextView) v.findViewById(R.id.txv_subject);
            vh.topicCountText = (TextView) v.findViewById(R.id.txv_topic_count);

            vh.subjectText.setTypeface(typeface);
            vh.topicCountText.setTypeface(typeface);

            v.setTag(vh);
        } else {
            vh = (SubjectViewHolder) v.getTag();
        }
        vh.subjectText.setText(Html.fromHtml(subjects.get(position).subjectName));
        // The count is joined with a fixed suffix, e.g. a topicCount of 7 shows as 7 Topics.
        vh.topicCountText.setText(subjects.get(position).topicCount + " Topics");

        return v;
    }
}

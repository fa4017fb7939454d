/*
 * Binds a list of SyllabusModel chapters to list rows, one row per chapter, each showing the
 * chapter name, topic and question counts, an HTML description and a read or unread gradient. A
 * row is inflated only when no recycled view is offered, and its child views are cached in a
 * ChapterViewHolder stored as the view's tag. Every getView call then refills that holder from the
 * chapter at the given position. The row count follows the chapters list passed to the
 * constructor, which is held by reference rather than copied.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SyllabusModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class ChapterAdapter extends BaseAdapter {

    public Context context;
    Activity activity;
    ArrayList<SyllabusModel> chapters = new ArrayList<>();
    Typeface typeface;
    public LayoutInflater inflater;
    String subjectsJson;


    public ChapterAdapter(Context context, Activity activity, ArrayList<SyllabusModel> chapters, String subjectsJson) {
        this.context = context;
        this.activity = activity;
        this.chapters = chapters;
        this.subjectsJson = subjectsJson;
        // The inflater is fetched once here and reused by every getView call that has to build a
        // new row.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // The font is loaded from the app assets once per adapter and shared by all rows, so
        // getView never reads the asset.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return chapters.size();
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
        final View view;
        ChapterViewHolder holder;
        // New rows have their children looked up once; the holder saved as the tag lets recycled
        // rows skip every findViewById call.
        if (convertView == null) {
            holder = new ChapterViewHolder();
            view = inflater.inflate(
                    R.layout.list_item_learning_chapters, null);

            holder.chapterName = (TextView) view.findViewById(R.id.txv_chapter);
            holder.topicCount = (TextView) view.findViewById(R.id.txv_topic_count);
            holder.questionsCount = (TextView) view.findViewById(R.id.txv_questions_count);
            holder.description = (TextView) view
                    .findViewById(R.id.txv_desc);
            holder.cardView = (CardView) view.findViewById(R.id.cv);
            holder.gradientView = view.findViewById(R.id.view);
            // Typefaces are applied only at creation because they are the same for every chapter
            // and survive recycling.
            holder.chapterName.setTypeface(typeface, Typeface.BOLD);
            holder.topicCount.setTypeface(typeface);
            holder.questionsCount.setTypeface(typeface);
            holder.description.setTypeface(typeface);


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChapterViewHolder) view.getTag();
        }

        // Everything from here runs for both new and recycled rows, so each field must be set on
        // every call or a recycled row keeps the previous chapter's values.
        SyllabusModel chapter = chapters.get(position);
        String chapterName = chapter.chapters;
        AppUtils.setTitleCaseText(holder.chapterName, chapterName);
        // The count is joined to a fixed label, so a topicsCount of 5 shows "5 Topics".
        holder.topicCount.setText(chapter.topicsCount + " Topics");
        holder.questionsCount.setText(chapter.questionsCount + " Questions");
        // syllabusContent is parsed as HTML so that its markup renders as styled text rather than
        // raw tags.
        holder.description.setText(Html.fromHtml(chapter.syllabusContent));
        // A viewCount above zero picks the read gradient, and zero or below picks the unread one.
        // Both branches set a background so that a recycled row never keeps the old state.
        if (chapter.viewCount > 0)
            holder.gradientView.setBackgroundResource(R.drawable.read_gradient);
        else
            holder.gradientView.setBackgroundResource(R.drawable.unread_gradient);

        return view;
    }

}

/*
 * Lists syllabus subjects, each row showing the subject name in bold above a nested list of its
 * chapters. Row views are reused through the holder kept in the tag. Every getView call attaches a
 * new SyllabusChaptersAdapter built from that subject's chapter list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SyllabusChapter;
import com.dalbenia.incarnationsmontessori.model.SyllabusSubject;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public final class SyllabusAdapter extends BaseAdapter {
    ArrayList<SyllabusSubject> syllabi = new ArrayList<SyllabusSubject>();
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;


    public SyllabusAdapter(Context context,
                           ArrayList<SyllabusSubject> syllabi) {
        super();
        this.context = context;
        this.syllabi = syllabi;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        this.typeface = Typeface.createFromAsset(this.context
                .getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {

        return this.syllabi.size();
    }

    /**
     * Only getView reads the syllabi list; this and getItemId return fixed values.
     */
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
        View vi = convertView;
        ExpandedListHolder holder;

        // First use of this row: inflate it, look up the title and chapter list once, and store
        // them as the tag.
        if (convertView == null) {
            holder = new ExpandedListHolder();
            vi = this.inflater.inflate(R.layout.list_item_online_exam_syllabus, null);

            holder.title = (TextView) vi
                    .findViewById(R.id.txv_subject_name);
            holder.chaptersList = (ExpandedListViewCustom) vi
                    .findViewById(R.id.lst_chapters);


            holder.title.setTypeface(typeface, Typeface.BOLD);
            vi.setTag(holder);
        } else {
            // Recycled row: the holder from its tag still points at this view's title and chapter
            // list.
            holder = (ExpandedListHolder) convertView.getTag();
        }

        holder.title.setText(AppUtils.fromHtml(this.syllabi.get(position).subjectName));
        ArrayList<SyllabusChapter> chapters = this.syllabi.get(position).syllabusChapters;
        // A new chapter adapter is set on every bind, because a recycled row may have shown
        // another subject's chapters.
        SyllabusChaptersAdapter adapter = new SyllabusChaptersAdapter(this.context, chapters);
        holder.chaptersList.setAdapter(adapter);

        return vi;
    }
}

/*
 * Shows one syllabus chapter per row, with the chapter text and all of its topic names, both set
 * in Calibri from the assets. Rows are reused through a SyllabusChaptersHolder kept in the view
 * tag, so getView only rebuilds the topic string and sets the two texts.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SyllabusChapter;
import com.dalbenia.incarnationsmontessori.model.SyllabusTopic;

import java.util.ArrayList;

public final class SyllabusChaptersAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, used directly; getCount and getView read from it.
     */
    ArrayList<SyllabusChapter> items;
    Typeface typeface;

    public SyllabusChaptersAdapter(Context context1, ArrayList<SyllabusChapter> arraylist) {
        items = new ArrayList<>();
        context = context1;
        items = arraylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int i = android.os.Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        SyllabusChaptersHolder syllabuschaptersholder;
        // Inflation, view lookup and typeface setup run only for new rows.
        if (view == null) {
            syllabuschaptersholder = new SyllabusChaptersHolder();
            view = inflater.inflate(R.layout.list_item_online_exam_syllabus_chapters, null);
            syllabuschaptersholder.chapterText = (TextView) view.findViewById(R.id.txv_chapters);
            syllabuschaptersholder.topicsText = (TextView) view.findViewById(R.id.txv_topics);
            syllabuschaptersholder.chapterText.setTypeface(typeface);
            syllabuschaptersholder.topicsText.setTypeface(typeface);
            view.setTag(syllabuschaptersholder);
        } else {
            syllabuschaptersholder = (SyllabusChaptersHolder) view.getTag();
        }
        // The first topic seeds the string, and the loop below appends from index 1 onward.
        ArrayList arraylist = items.get(i).syllabusTopics;
        // A chapter with no topics shows an empty topic text.
        String s = arraylist.isEmpty() ? "" : ((SyllabusTopic) arraylist.get(0)).topicName;
        int j = 1;
        // Joins all topic names of the chapter, separated by "\r"
        do {
            // The loop ends once j reaches the size, fills both views and returns. Example: topics
            // "A", "B", "C" build "A", then "A\rB", then "A\rB\rC", and the loop exits at j = 3.
            if (j >= arraylist.size()) {
                syllabuschaptersholder.chapterText.setText(items.get(i).chapters);
                syllabuschaptersholder.topicsText.setText(s);
                return view;
            }
            s = (new StringBuilder()).append(s).append("\r").append(((SyllabusTopic) arraylist.get(j)).topicName).toString();
            j++;
        } while (true);
    }
}

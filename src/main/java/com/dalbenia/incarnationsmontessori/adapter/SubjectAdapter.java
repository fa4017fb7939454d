/*
 * Shows subjects as grid cards, each with a title-cased name, chapter and question counts and an
 * icon chosen from the subject's name. A card is inflated once and its views are cached in a
 * SubjectViewHolder2, with one SubjectClickListener attached to it. Every bind re-tags the card
 * with its position. The listener reads that tag, looks the subject up in this adapter's list and
 * opens the chapters screen. subjectsJson is not read here; the adapter only stores it for that
 * listener to pass on.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class SubjectAdapter extends BaseAdapter {

    public Context context;
    Activity activity;
    ArrayList<SubjectModel> subjects = new ArrayList<>();
    Typeface typeface;
    public LayoutInflater inflater;
    /**
     * Passed unchanged into the intent that SubjectClickListener starts, next to the tapped
     * position.
     */
    String subjectsJson;


    public SubjectAdapter(Context context, Activity activity, ArrayList<SubjectModel> subjects, String subjectsJson) {
        this.context = context;
        this.activity = activity;
        this.subjects = subjects;
        this.subjectsJson = subjectsJson;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdk = android.os.Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return subjects.size();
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
        SubjectViewHolder2 holder;
        if (convertView == null) {
            holder = new SubjectViewHolder2();
            view = inflater.inflate(
                    R.layout.grid_item_learning_subjects, null);

            holder.subjectName = (TextView) view.findViewById(R.id.txv_subject);
            holder.chaptersCount = (TextView) view.findViewById(R.id.txv_chapters_count);
            holder.questionsCount = (TextView) view.findViewById(R.id.txv_questions_count);
            holder.subjectImage = (ImageView) view
                    .findViewById(R.id.img);
            holder.cardView = (CardView) view.findViewById(R.id.cv);
            holder.subjectName.setTypeface(typeface, Typeface.BOLD);
            holder.chaptersCount.setTypeface(typeface);
            holder.questionsCount.setTypeface(typeface);
            // The listener is set once per inflated card; the tag refreshed on each bind decides
            // which subject it opens.
            holder.cardView.setOnClickListener(new SubjectClickListener(this));


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SubjectViewHolder2) view.getTag();
        }

        // The position is stored as an Integer, which SubjectClickListener parses back from its
        // string form.
        holder.cardView.setTag(Integer.valueOf(position));

        SubjectModel subject = subjects.get(position);
        String subjectName = subject.subjectName;
        AppUtils.setTitleCaseText(holder.subjectName, subjectName);
        holder.chaptersCount.setText(subject.chaptersCount + " Chapters");
        holder.questionsCount.setText(subject.questionsCount + " Questions");

        // Icons are matched on the lower-cased name in this order, and the first match wins.
        // "English Language" gets the english icon, and "Social Science" gets social rather than
        // science. An isLanguage subject gets the language icon unless its name contains
        // "english". A name matching nothing, with isLanguage false, gets the random icon.
        if (subjectName.toLowerCase().contains("english")) {
            holder.subjectImage.setImageResource(R.drawable.english);
        } else if (subjectName.toLowerCase().contains("language") || subject.isLanguage) {
            holder.subjectImage.setImageResource(R.drawable.language);
        } else if (subjectName.toLowerCase().contains("social")) {
            holder.subjectImage.setImageResource(R.drawable.social);
        } else if (subjectName.toLowerCase().contains("math")) {
            holder.subjectImage.setImageResource(R.drawable.maths);
        } else if (subjectName.toLowerCase().contains("science")) {
            holder.subjectImage.setImageResource(R.drawable.science);
        } else if (subjectName.toLowerCase().contains("computer")) {
            holder.subjectImage.setImageResource(R.drawable.computer);
        } else {
            holder.subjectImage.setImageResource(R.drawable.random);
        }

        return view;
    }

}

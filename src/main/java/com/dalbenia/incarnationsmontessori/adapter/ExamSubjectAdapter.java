/*
 * Fills the subject rows under an expanded exam card: subject name, exam date, question count, min
 * and max marks, duration and optional timings. getView reuses rows through ExamSubjectViewHolder.
 * Views are looked up and given the asset font only when a row is first inflated, and the texts
 * are rewritten for every position.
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
import com.dalbenia.incarnationsmontessori.model.OnlineExamSubject;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ExamSubjectAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list; getCount and getView index it directly.
     */
    ArrayList<OnlineExamSubject> subjects = new ArrayList<OnlineExamSubject>();
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;

    public ExamSubjectAdapter(Context context,
                              ArrayList<OnlineExamSubject> subjects) {
        super();
        this.context = context;
        this.subjects = subjects;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // The font is loaded from assets once per adapter. ExpandArrowClickListener and
        // OnlineExamAdapter build a new adapter each time a card is expanded or bound in the
        // expanded state.
        this.typeface = Typeface.createFromAsset(this.context
                .getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {

        return this.subjects.size();
    }

    /**
     * Rows are read only by position inside getView, so this and getItemId return fixed values.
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
        ExamSubjectViewHolder holder;

        // New row: inflate it, look up all seven text views once, apply the font and keep the
        // holder as the view's tag.
        if (convertView == null) {
            holder = new ExamSubjectViewHolder();
            vi = inflater.inflate(R.layout.list_item_online_exam_subject, null);

            holder.subjectName = (TextView) vi
                    .findViewById(R.id.txv_subject_name);
            holder.subjectDate = (TextView) vi
                    .findViewById(R.id.txv_subject_date);
            holder.questionCount = (TextView) vi
                    .findViewById(R.id.txv_no_of_questions);
            holder.minMarks = (TextView) vi
                    .findViewById(R.id.txv_min_marks);
            holder.maxMarks = (TextView) vi
                    .findViewById(R.id.txv_max_marks);
            holder.duration = (TextView) vi
                    .findViewById(R.id.txv_exam_duration);
            holder.timing = (TextView) vi
                    .findViewById(R.id.txv_exam_timing);

            holder.subjectName.setTypeface(typeface);
            holder.subjectDate.setTypeface(typeface);
            holder.questionCount.setTypeface(typeface);
            holder.minMarks.setTypeface(typeface);
            holder.maxMarks.setTypeface(typeface);
            holder.duration.setTypeface(typeface);
            holder.timing.setTypeface(typeface);
            vi.setTag(holder);
        } else {
            // Recycled row: reuse the holder stored in its tag, whose views already carry the
            // font.
            holder = (ExamSubjectViewHolder) convertView.getTag();
        }

        // The name goes through fromHtml, so any markup in it is rendered rather than shown as
        // text.
        holder.subjectName.setText(AppUtils.fromHtml(subjects.get(position).subjectName));

        // The server's date is read with US AM/PM markers, as in the exam list; the month name
        // shown follows the device language.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat format_ = new SimpleDateFormat("dd MMM yyyy");

        try {
            // On a parse failure the unformatted date string is shown.
            holder.subjectDate.setText(format_.format(format
                    .parse(subjects.get(position).subjectExamDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.subjectDate.setText(subjects.get(position).subjectExamDate);
        }

        // Each line is label, colon and value, for example "Number Of Questions: 20".
        holder.questionCount.setText(AppUtils.fromHtml("Number Of Questions"
                + ": " + subjects.get(position).numberOfQuestions));
        holder.minMarks.setText(AppUtils.fromHtml("Min Marks"
                + ": " + subjects.get(position).minMarks));
        holder.maxMarks.setText(AppUtils.fromHtml("Max Marks"
                + ": " + subjects.get(position).maxMarks));
        // " min" is appended after fromHtml, which turns the result into a plain string. A value
        // of 45 gives "Exam Duration : 45 min".
        holder.duration.setText(AppUtils.fromHtml("Exam Duration "
                + ": " + subjects.get(position).durationMinutes) + " min");
        // Timings show only for a non-empty string. Otherwise the view is set to GONE, so no blank
        // line is left and a recycled row that once had timings hides them.
        if (subjects.get(position).examTimings.length() > 0) {
            holder.timing.setVisibility(View.VISIBLE);
            holder.timing.setText(AppUtils.fromHtml("Exam Timings "
                    + ": " + subjects.get(position).examTimings));
        } else {
            holder.timing.setVisibility(View.GONE);
        }
        return vi;
    }
}

/*
 * Binds each online exam to a card row in a RecyclerView: name, formatted date, a status-dependent
 * action, a syllabus button and an expandable subject list. Every clickable view gets the row
 * position as its tag, and fresh listener objects are created on each bind; the listeners read the
 * tag back to find the exam in the exams list. Each bind also stores the row's arrow and subject
 * list views on the exam, which ExpandArrowClickListener toggles directly. The exam's selected
 * flag lets a later bind restore the expanded state.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class OnlineExamAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Shared with the click listeners, which index it by the position held in view tags.
     */
    ArrayList<OnlineExam> exams = new ArrayList<OnlineExam>();

    Typeface typeface;

    public OnlineExamAdapter(Context context, ArrayList<OnlineExam> exams) {
        super();
        this.context = context;
        this.exams = exams;
        // Loaded once here and applied by each OnlineExamViewHolder as it is created.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                      int position) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_online_exam, viewGroup, false);

        return new OnlineExamViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        OnlineExamViewHolder holder = (OnlineExamViewHolder) viewHolder;

        Animation animation1 = AnimationUtils.loadAnimation(context,
                R.anim.materialdesignlistview);
        // Each row starts later the further down it is. Row 0 starts at once, and row 3 and every
        // row after it waits 900 ms.
        animation1.setStartOffset(Math.min(position, 3) * 300);
        holder.cardView.startAnimation(animation1);

        OnlineExam exam = exams.get(position);
        // New formats are made on each bind. The same pair goes to the three date-forwarding
        // listeners, with format_ as the display format and format as the parse format.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
                Locale.US);
        SimpleDateFormat format_ = new SimpleDateFormat("dd MMM yyyy",
                Locale.US);

        holder.examName.setText(exam.examName);

        try {
            // On a parse failure the exception is only logged, and the date text is not set for
            // this bind.
            holder.examDate.setText(format_.format(format.parse(exam.examDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Tags carry the adapter position, so the listeners can look up the exam when the click
        // happens.
        holder.cardView.setTag(position);
        holder.startExamButton.setTag(position);
        holder.viewResultsButton.setTag(position);
        holder.arrowImage.setTag(position);
        holder.syllabusButton.setTag(position);


        // The model keeps references to this row's views, so the arrow listener can expand or
        // collapse the row without a rebind.
        exam.expandIcon = holder.arrowImage;
        exam.subjectList = holder.subjectsList;


        holder.startExamButton.setOnClickListener(new ExamQuestionsClickListener(this, format_, format));
        holder.viewResultsButton.setOnClickListener(new ExamResultClickListener(this, format_, format));

        holder.arrowImage.setOnClickListener(new ExpandArrowClickListener(this));
        holder.syllabusButton.setOnClickListener(new ExamSyllabusClickListener(this, format_, format));

        // All three status views are hidden first, because a recycled holder keeps the visibility
        // set for an earlier exam.
        holder.startExamButton.setVisibility(View.GONE);
        holder.viewResultsButton.setVisibility(View.GONE);
        holder.dueDateExpiredText.setVisibility(View.GONE);
        // Status 1 shows the start button, -2 the results button, any other status a message
        if (exam.isValidExamDate == 1) {
            holder.startExamButton.setVisibility(View.VISIBLE);
        } else if (exam.isValidExamDate != -2) {
            holder.dueDateExpiredText.setVisibility(View.VISIBLE);
            if (exam.isValidExamDate == 0)
                holder.dueDateExpiredText.setText("Due Date Expired");
            else if (exam.isValidExamDate == -1)
                holder.dueDateExpiredText.setText("Exam Not Started");
            else if (exam.isValidExamDate == -3)
                holder.dueDateExpiredText.setText("Result Published as on "
                        + exam.publishedDate);
        } else {
            holder.viewResultsButton.setVisibility(View.VISIBLE);
        }

        // A row scrolled off and back is redrawn expanded or collapsed as before. When expanded,
        // it gets a new subject adapter.
        if (exam.selected) {
            ExamSubjectAdapter adapter = new ExamSubjectAdapter(context, exam.subjects);
            holder.subjectsList.setAdapter(adapter);
            holder.subjectsList.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.down_arrow);
        } else {
            holder.subjectsList.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.right_arrow);
        }
    }
}

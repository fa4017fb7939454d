/*
 * Expands or collapses an exam card's subject list when its arrow is tapped. It acts on the arrow
 * and list views that OnlineExamAdapter stored on the exam at bind time.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;

final class ExpandArrowClickListener implements View.OnClickListener {

    final OnlineExamAdapter adapter;

    ExpandArrowClickListener(OnlineExamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        OnlineExam exam = adapter.exams.get(position);

        // Expanding builds a fresh subject adapter every time, while collapsing only hides the
        // list.
        if (exam.selected) {
            exam.subjectList.setVisibility(View.GONE);
            exam.expandIcon.setImageResource(R.drawable.right_arrow);
        } else {
            ExamSubjectAdapter adapter = new ExamSubjectAdapter(this.adapter.context, exam.subjects);
            exam.subjectList.setAdapter(adapter);
            exam.subjectList.setVisibility(View.VISIBLE);
            exam.expandIcon.setImageResource(R.drawable.down_arrow);
        }
        // The flag is flipped last so it matches what is now shown. onBindViewHolder reads it to
        // redraw the row the same way.
        exam.selected = !exam.selected;
    }
}

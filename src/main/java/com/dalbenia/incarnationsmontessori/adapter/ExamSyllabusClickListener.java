/*
 * Opens the syllabus screen for the tapped exam row. The exam is looked up through the position in
 * the view's tag, and its id, name and converted date travel as extras to
 * OnlineExamSyllabusActivity.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.OnlineExamSyllabusActivity;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class ExamSyllabusClickListener implements View.OnClickListener {
    final OnlineExamAdapter adapter;
    final SimpleDateFormat displayFormat;
    final SimpleDateFormat parseFormat;

    ExamSyllabusClickListener(OnlineExamAdapter adapter, SimpleDateFormat displayFormat, SimpleDateFormat parseFormat) {
        this.adapter = adapter;
        this.displayFormat = displayFormat;
        this.parseFormat = parseFormat;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        OnlineExam exam = adapter.exams.get(position);

        Intent intent = new Intent(adapter.context, OnlineExamSyllabusActivity.class);
        // This flag is required when startActivity is called on a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OnlineExaminationId", exam.onlineExaminationId);
        intent.putExtra("ExamName", exam.examName);
        try {
            // The display pattern is applied to the parsed server date. A string that does not
            // parse is logged, and the ExamDate extra is then left out.
            intent.putExtra("ExamDate",
                    displayFormat.format(parseFormat.parse(exam.examDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the exam result screen for the tapped row. It finds the exam by the position stored in the
 * view's tag and passes the exam's id, name and display-formatted date as extras, just as the
 * questions and syllabus listeners do.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.OnlineExamResultActivity;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class ExamResultClickListener implements View.OnClickListener {
    final OnlineExamAdapter adapter;
    final SimpleDateFormat displayFormat;
    final SimpleDateFormat parseFormat;

    ExamResultClickListener(OnlineExamAdapter adapter, SimpleDateFormat displayFormat, SimpleDateFormat parseFormat) {
        this.adapter = adapter;
        this.displayFormat = displayFormat;
        this.parseFormat = parseFormat;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        OnlineExam exam = adapter.exams.get(position);

        Intent intent = new Intent(adapter.context, OnlineExamResultActivity.class);
        // Lets startActivity run from the adapter's stored context, which need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OnlineExaminationId", exam.onlineExaminationId);
        intent.putExtra("ExamName", exam.examName);

        try {
            // The date is converted from the parse pattern to the display pattern. On a
            // ParseException, ExamDate is simply absent from the intent.
            intent.putExtra("ExamDate",
                    displayFormat.format(parseFormat.parse(exam.examDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the exam questions screen for the tapped exam row. The row position comes from the clicked
 * view's tag, which OnlineExamAdapter sets at bind time. The exam's id, name and reformatted date
 * are then passed on as intent extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.OnlineExamQuestionsActivity;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class ExamQuestionsClickListener implements View.OnClickListener {

    final OnlineExamAdapter adapter;
    final SimpleDateFormat displayFormat;
    final SimpleDateFormat parseFormat;

    ExamQuestionsClickListener(OnlineExamAdapter adapter, SimpleDateFormat displayFormat, SimpleDateFormat parseFormat) {
        this.adapter = adapter;
        this.displayFormat = displayFormat;
        this.parseFormat = parseFormat;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        OnlineExam exam = adapter.exams.get(position);

        Intent intent = new Intent(adapter.context, OnlineExamQuestionsActivity.class);
        // startActivity from a context that is not an Activity requires this flag, and the
        // adapter's context is used here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OnlineExaminationId", exam.onlineExaminationId);
        intent.putExtra("ExamName", exam.examName);

        try {
            // parseFormat reads the server string and displayFormat rewrites it. If parsing fails,
            // the exception is only logged and the intent is sent without an ExamDate extra.
            intent.putExtra("ExamDate",
                    displayFormat.format(parseFormat.parse(exam.examDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter.context.startActivity(intent);
    }
}

/*
 * Opens ExamAnalysisActivity for a tapped month row. It reads the position from the view's tag and
 * passes the ExamMonth's name, month and year, along with two values taken from the adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.ExamAnalysisActivity;
import com.dalbenia.incarnationsmontessori.model.ExamMonth;

final class ExamMonthClickListener implements View.OnClickListener {
    final ExamMonthAdapter adapter;

    ExamMonthClickListener(ExamMonthAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // A tag of "4" selects months.get(4); the tag must hold a number for parseInt to succeed.
        int position = Integer.parseInt(v.getTag().toString().trim());
        ExamMonth item = adapter.months.get(position);
        Intent examAnalysisIntent = new Intent(adapter.context, ExamAnalysisActivity.class);
        examAnalysisIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        examAnalysisIntent.putExtra("MonthName", item.monthName);
        examAnalysisIntent.putExtra("Month", item.month);
        examAnalysisIntent.putExtra("Year", item.year);
        // The "ExamType" extra carries the adapter's hideChart value, and "TypeId" carries its
        // examType.
        examAnalysisIntent.putExtra("ExamType", adapter.hideChart);
        examAnalysisIntent.putExtra("TypeId", adapter.examType);
        adapter.context.startActivity(examAnalysisIntent);
    }
}

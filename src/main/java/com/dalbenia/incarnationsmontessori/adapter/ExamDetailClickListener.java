/*
 * Opens the detail screen for a tapped exam row. It reads the row position from the clicked view's
 * tag and takes that ExamSchedule from the adapter's items. It then starts one of two activities,
 * chosen by the adapter's examType, passing the exam id, name, date and type.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.IPEDetailActivity;
import com.dalbenia.incarnationsmontessori.activity.ObjectiveDetailActivity;
import com.dalbenia.incarnationsmontessori.model.ExamSchedule;

final class ExamDetailClickListener implements View.OnClickListener {
    final ExamDetailsAdapter adapter;

    ExamDetailClickListener(ExamDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // The tag is the Integer set by ExamDetailsAdapter.getView, so a tag of 2 becomes "2" and
        // then index 2 of the items.
        int position = Integer.parseInt(v.getTag().toString().trim());
        ExamSchedule examSchedule = ExamDetailClickListener.this.adapter.items.get(position);
        int id = examSchedule.examinationId;
        String name = examSchedule.examName;
        String date = examSchedule.examDate;

        Intent intent;
        // An examType of 1 opens IPEDetailActivity; every other value, for example 0 or 2, opens
        // ObjectiveDetailActivity.
        if (ExamDetailClickListener.this.adapter.examType == 1) {
            intent = new Intent(ExamDetailClickListener.this.adapter.context, IPEDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(ExamDetailClickListener.this.adapter.context, ObjectiveDetailActivity.class);
        }
        // The start goes through the adapter's stored Context, and starting an activity from a
        // non-Activity Context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ExaminationID", id);
        intent.putExtra("ExamName", name);
        intent.putExtra("Date", date);
        intent.putExtra("TypeId", ExamDetailClickListener.this.adapter.examType);
        ExamDetailClickListener.this.adapter.context.startActivity(intent);
    }
}

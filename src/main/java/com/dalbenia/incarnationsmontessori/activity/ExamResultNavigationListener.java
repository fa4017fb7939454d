/*
 * OK handler for the dialog shown after exam answers are saved: it closes the dialog, opens the
 * result screen with the exam id, name and date, then finishes the questions screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

final class ExamResultNavigationListener implements DialogInterface.OnClickListener {

	final SaveExamAnswersTask task;

	ExamResultNavigationListener(SaveExamAnswersTask answersTask) {
		task = answersTask;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent in = new Intent(task.activity.context, OnlineExamResultActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		in.putExtra("OnlineExaminationId", task.activity.onlineExaminationId);
		in.putExtra("ExamName", task.activity.examName);
		in.putExtra("ExamDate", task.activity.examDate);

		task.activity.startActivity(in);
		// Finishing here removes the questions screen, so Back from the results does not reopen
		// the submitted exam.
		task.activity.finish();
	}
}

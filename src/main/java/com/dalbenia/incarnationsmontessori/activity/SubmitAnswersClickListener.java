/*
 * When submission is confirmed, builds a JSON array from the questions and hands its text to the
 * activity's submitAnswers. Each question gives one object with its exam, segment, question and
 * bank ids, the marks for right and wrong answers, its difficulty, the correct and given answers,
 * and the enrollment id.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitAnswersClickListener implements DialogInterface.OnClickListener {

	final OnlineExamQuestionsActivity activity;
	/**
	 * This is a raw list, so each element must be an OnlineExamQuestion or the cast below throws
	 * ClassCastException.
	 */
	final ArrayList questions;

	SubmitAnswersClickListener(OnlineExamQuestionsActivity activity, ArrayList questions) {
		this.activity = activity;
		this.questions = questions;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		JSONArray jarray = new JSONArray();
		try {
			for (Iterator iterator = questions.iterator(); iterator.hasNext();) {
				OnlineExamQuestion question = (OnlineExamQuestion) iterator.next();

				JSONObject jobj = new JSONObject();
				// Each value goes in as a string through String.valueOf, so numbers are sent
				// quoted; for example, examId 12 becomes "12".
				jobj.put("OnlineExaminationID", String.valueOf(question.examId));
				jobj.put("OnlineExaminationSegementID", String.valueOf(question.segmentId));
				jobj.put("OnlineExaminationQuestionID", String.valueOf(question.questionId));
				jobj.put("QuestionBankQuestionID", String.valueOf(question.questionBankId));
				jobj.put("CorrectAnsCarries", String.valueOf(question.correctCarries));
				jobj.put("WrongAnsCarries", String.valueOf(question.wrongCarries));
				jobj.put("DifficultyLevel", String.valueOf(question.difficultyLevel));
				jobj.put("CorrectAnswerNo", String.valueOf(question.answerNo));
				jobj.put("GivenAnswer", String.valueOf(question.selectedOption));
				jobj.put("StudentEnrollmentID", activity.studentEnrollmentId);

				jarray.put(jobj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String jsonString = jarray.toString();
		OnlineExamQuestionsActivity.submitAnswers(activity, jsonString);
	}
}

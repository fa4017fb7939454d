/*
 * Saves the answer to the current question of LearningAssessmentQuestionsActivity, then moves on.
 * The background step reads the question at currentIndex, works out the submitted option and
 * whether it is right, and calls SchoolWebService.saveTopicExerciseAnswers. When the reply carries
 * a result value, onPostExecute shows the next question. After the last question it opens
 * LearningAssessmentResultActivity instead and finishes the quiz screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.model.QuestionModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class SaveAnswerTask extends AsyncTask {

    final   LearningAssessmentQuestionsActivity activity;
    public SaveAnswerTask(LearningAssessmentQuestionsActivity learningAssessmentQuestionsActivity) {
        activity = learningAssessmentQuestionsActivity;

    }

    j request;


    private String saveAnswer() {
        try {
            // currentIndex must lie inside questionList; an out-of-range index throws and is
            // caught, leaving request null.
            QuestionModel questionModel = this.activity.questionList.get(this.activity.currentIndex);

            // Both values are sent as strings: "0" as the result means not right, and "0" as the
            // answer means no option was picked.
            String ansResult = "0";

            String submittedAnswer = "0";

            // null, an empty string and the text "null" all count as no selection.
            if (questionModel.selectedOption != null && !questionModel.selectedOption.equalsIgnoreCase("") && !questionModel.selectedOption.equalsIgnoreCase("null")) {

                submittedAnswer = questionModel.selectedOption;

                // The match with answerNo ignores case, so selectedOption "b" against answerNo "B"
                // gives ansResult "1".
                if (submittedAnswer.equalsIgnoreCase(questionModel.answerNo)) {

                    ansResult = "1";
                }
            }
            request = SchoolWebService.saveTopicExerciseAnswers(this.activity.context,
                    Integer.parseInt(this.activity.organisationId),
                    Integer.parseInt(this.activity.classId),

                    this.activity.chapterId, this.activity.topicId,
                    this.activity.subjectGuid,
                    Integer.parseInt(this.activity.studentId),


                    questionModel.exerciseNo, questionModel.topicExerciseId, questionModel.questionId,
                    questionModel.difficultyLevel, questionModel.answerNo, submittedAnswer, ansResult,

                    Integer.parseInt(this.activity.userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
        return saveAnswer();
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (request != null) {
            try {
                if (request.b("Save_TopicExerciseAnswersResult") != null) {
                    String jsonStr = request.b("Save_TopicExerciseAnswersResult")
                            .toString();


                    // The index advances only after a successful save. With five questions, index
                    // 3 moves to 4, while index 4 is the last one and leads to the result screen.
                    if (activity.currentIndex < activity.questionList.size() - 1) {
                        activity.currentIndex++;
                        LearningAssessmentQuestionsActivity.showQuestion(activity);
                    } else {

                        // These extras identify the exercise whose saved answers the result screen
                        // fetches.
                        Intent intent = new Intent(activity.context,
                                LearningAssessmentResultActivity.class);
                        intent.putExtra("TopicId", activity.topicId);
                        intent.putExtra("TopicName", activity.topicName);
                        intent.putExtra("SubjectName", activity.subjectName);
                        intent.putExtra("SubjectGUID", activity.subjectGuid);
                        intent.putExtra("ChapterId", activity.chapterId);

                        activity.startActivity(intent);

                        // finish removes the quiz screen, so back does not return to the answered
                        // questions.
                        activity.finish();

                    }


                } else {
                    AppUtils.showNetworkErrorDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog.show();
    }
}

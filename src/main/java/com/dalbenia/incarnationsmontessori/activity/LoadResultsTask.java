/*
 * Fetches a student's saved answers for a topic exercise and shows the score in
 * LearningAssessmentResultActivity. The background step calls
 * SchoolWebService.getTopicExerciseAnswers and keeps the reply in request. onPostExecute parses
 * the reply into AnswerResult items and totals marks and score. It then fills the score and
 * percentage texts, passes the list to showAnswers, and switches between the result layout and the
 * no-data view.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.model.AnswerResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class LoadResultsTask extends AsyncTask {

    final LearningAssessmentResultActivity activity;

    public LoadResultsTask(LearningAssessmentResultActivity learningAssessmentResultActivity) {
        activity = learningAssessmentResultActivity;

    }

    j request;

    private String loadResults(){

        try {
            // The organisation, class and student ids must parse as integers; a failure is caught
            // and leaves request null.
            request = SchoolWebService.getTopicExerciseAnswers(activity.context, Integer.parseInt(activity.organisationId),
                    Integer.parseInt(activity.classId),
                    activity.chapterId, activity.topicId, activity.subjectGuid, Integer.parseInt(activity.studentId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadResults();
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (request != null) {
            try {
                if (request.b("GET_TopicExerciseAnswersResult") != null) {
                    String products = request.b("GET_TopicExerciseAnswersResult")
                            .toString();

                    ArrayList<AnswerResult> resultList = new ArrayList<AnswerResult>();
                    Gson gson = new Gson();
                    Type type = new AnswerListTypeToken(this).getType();
                    resultList = gson.fromJson(products, type);

                    // A null or empty list shows the no-data view and sets no score texts.
                    if (resultList != null && resultList.size() > 0) {

                        double totalScore = 0;
                        double totalMarks = 0;
                        for (AnswerResult answerResult : resultList) {
                            // Every answer adds its marks to the total, whether it was answered or
                            // not.
                            totalMarks += answerResult.marks;
                            // An answer scores only when it was submitted and equals correctAnswer
                            // ignoring case; null, "" and the text "null" all mean unanswered. For
                            // example, marks 2, 3 and 5 with the first and last answers correct
                            // give a score of 7 of 10. isCorrect is only ever set to true here,
                            // never cleared.
                            if (answerResult.submittedAnswer != null && !answerResult.submittedAnswer.equalsIgnoreCase("") && !answerResult.submittedAnswer.equalsIgnoreCase("null")) {
                                if (answerResult.submittedAnswer.equalsIgnoreCase(answerResult.correctAnswer)) {
                                    totalScore += answerResult.marks;
                                    answerResult.isCorrect = true;
                                }
                            }


                        }


                        // The "##.##" pattern drops trailing zeros and keeps at most two decimals,
                        // so 7 and 10 print as "7/10".
                        DecimalFormat df = new DecimalFormat("##.##");
                        activity.scoreText.setText("Your Score: " + df.format(totalScore) + "/"
                                + df.format(totalMarks));

                        DecimalFormat df1 = new DecimalFormat("##.##");
                        // The percentage is 0 when total marks are 0, which avoids a division by
                        // zero; 7 of 10 prints "70%", and 2 of 3 prints "66.67%".
                        double percentage = totalMarks > 0 ? (totalScore / totalMarks) * 100 : 0;
                        activity.percentageText.setText("Percentage: " + df1.format(percentage) + "%");

                        LearningAssessmentResultActivity.showAnswers(activity, resultList);

                        activity.resultLayout.setVisibility(View.VISIBLE);
                        activity.noDataView.setVisibility(View.GONE);

                    } else {
                        activity.resultLayout.setVisibility(View.GONE);
                        activity.noDataView.setVisibility(View.VISIBLE);
                    }

                } else {
                    AppUtils.showNetworkErrorDialog(activity);
                }
            } catch (Exception e) {
                // Any parse or view failure hides the results and shows the no-data view rather
                // than an error dialog.
                activity.resultLayout.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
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

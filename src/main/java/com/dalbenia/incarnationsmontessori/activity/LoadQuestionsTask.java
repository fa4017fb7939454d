/*
 * Loads a topic's exercise questions into LearningAssessmentQuestionsActivity. The background step
 * calls SchoolWebService.getTopicExerciseForLearning with the numeric organisation and class ids
 * plus chapter, topic and subject GUID, and keeps the reply in request. onPostExecute parses the
 * reply into questionList, then calls initQuestions before showQuestion.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.lang.reflect.Type;

public final class LoadQuestionsTask extends AsyncTask {

    final  LearningAssessmentQuestionsActivity activity;

   public LoadQuestionsTask(  LearningAssessmentQuestionsActivity learningAssessmentQuestionsActivity ) {
        this.activity = learningAssessmentQuestionsActivity;
    }

    j request;

    private String loadQuestions() {
        try {
             // A non-numeric organisationId or classId throws here and is caught, which leaves
             // request null, so the network error dialog appears.
             request = SchoolWebService.getTopicExerciseForLearning(this.activity.context, Integer.parseInt(this.activity.organisationId), Integer.parseInt(this.activity.classId), this.activity.chapterId, this.activity.topicId, this.activity.subjectGuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadQuestions();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The dialog is closed before the reply is examined, on every path.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (request != null) {
            try {
                if (request.b("Get_TopicExerciseForLearningResult") != null) {
                    String mResponse = request.b("Get_TopicExerciseForLearningResult").toString();

                    activity.questionList.clear();

                    Gson gson = new Gson();

                    Type type = new QuestionListTypeToken(this).getType();

                    // The list is replaced by Gson's result, so initQuestions has to run after
                    // this assignment to see the new questions.
                    activity.questionList = gson.fromJson(mResponse, type);

                    LearningAssessmentQuestionsActivity.initQuestions(activity);

                    LearningAssessmentQuestionsActivity.showQuestion(activity);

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

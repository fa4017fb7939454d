/*
 * Loads the topics of a chapter for a student and refreshes the learning-topics fragment.
 * onPreExecute shows the progress dialog, fetchTopics stores the reply in response, and
 * onPostExecute turns it into fragment.topics with Gson. It then copies the topics into
 * fragment.allTopics and calls refreshGrid. Parse errors are only printed, and the dialog is
 * dismissed last when it exists and is showing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TopicsTask extends AsyncTask {
    final LearningTopicsFragment fragment;
    /**
     * Written by fetchTopics on the background thread and read by onPostExecute; null when the
     * call threw.
     */
    org.c.a.j response;

    public TopicsTask(LearningTopicsFragment fragment) {
        this.fragment = fragment;
    }

    private String fetchTopics() {
        try {
            // gradeId is passed as it is, while the enrollment id goes through parseInt, which can
            // throw and leave response null.
            response = SchoolWebService.getChapterTopics(fragment.context,fragment.gradeId,Integer.parseInt(fragment.studentEnrollmentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... voids) {
        String result = fetchTopics();
        return result;
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        if(response != null){
            try {
                if(response.b("Get_ChapterTopics_NewResult") != null){
                    String result = response.b("Get_ChapterTopics_NewResult").toString();
                    // The raw reply string is kept on the fragment in query.
                    fragment.query = result;
                    fragment.topics.clear();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type topicListType = new TopicListTypeToken(this).getType();
                    // Gson yields null for an empty reply, so the addAll below throws and the
                    // catch only prints it.
                    fragment.topics = (ArrayList) gson.fromJson(result, topicListType);
                    fragment.allTopics.clear();
                    // allTopics is a separate list that receives the same elements, filled before
                    // refreshGrid is called.
                    fragment.allTopics.addAll(fragment.topics);
                    fragment.refreshGrid();
                }else{
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()){
            fragment.progressDialog.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }
}

/*
 * Loads the conversation topic viewed in DetailedConversationActivity and displays it. The service
 * is called with the enrollment and organization ids parsed from the activity, plus academicYearId
 * and topicId. The reply is a JSON list of ConversationTopic2, of which only the first element is
 * used. That element is stored as activity.conversation, the object ConversationLikeSaveTask later
 * reads and updates, and is passed to showConversation.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TopicsLoadTask extends AsyncTask {

    final DetailedConversationActivity activity;
    org.c.a.j result;

    public TopicsLoadTask(DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        if (this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.show();
        }
    }

    /**
     * Returns null; a non-numeric id makes parseInt throw, which leaves result null.
     */
    private String fetchTopics() {

        try {
            this.result = WebServiceClient.getSchoolConversationTopics2(this.activity.getApplicationContext(), Integer.parseInt(this.activity.studentEnrollmentId), this.activity.academicYearId, Integer.parseInt(this.activity.organizationId), this.activity.topicId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchTopics();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            if (this.result != null) {
                try {
                    // If b returns null for the topics key, a long toast is shown and the screen
                    // is left as it was.
                    if (this.result.b("GET_SchoolConversationTopics_ViewResult") != null) {
                        String resultText = this.result.b("GET_SchoolConversationTopics_ViewResult").toString();
                        if (resultText != null) {
                            ArrayList topicsList = new ArrayList();
                            Gson gson = new Gson();
                            Type topicListType = new TopicListTypeToken(this).getType();
                            topicsList = (ArrayList) gson.fromJson(resultText, topicListType);
                            // An empty list shows nothing and no message, and
                            // activity.conversation keeps its previous value. When the list has
                            // several topics, only the first is used.
                            if (topicsList.size() > 0) {
                                this.activity.conversation = (ConversationTopic2) topicsList.get(0);
                                this.activity.showConversation(this.activity.conversation);
                            }

                            return;
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    // A parse failure or an error in showConversation shows a short toast and
                    // finishes the activity.
                    e.printStackTrace();
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                }
            }
            // Reached only when result is null, meaning the network call failed or threw.
            AppUtils2.showNetworkErrorDialog(this.activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

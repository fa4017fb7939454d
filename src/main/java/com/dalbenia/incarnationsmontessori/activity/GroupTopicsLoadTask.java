/*
 * Fetches a chat group's conversation topics off the main thread and passes them to
 * ViewGroupConversationsActivity.showTopics. onPreExecute shows the activity's loading dialog if
 * it is not already up. doInBackground stores the web service reply in result. onPostExecute
 * dismisses the dialog, then either shows the network error dialog when there is no reply, or
 * turns the GET_SchoolConversationTopicsResult value into a list of ConversationTopic with Gson.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ConversationTopic;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads the topics of the shown group and hands them to the activity.
 */
final class GroupTopicsLoadTask extends AsyncTask<Object, Object, Object> {

    final ViewGroupConversationsActivity activity;
    /**
     * Written on the background thread and read only in onPostExecute. It stays null when the call
     * throws, including when studentEnrollmentId or organizationId does not parse as an integer.
     */
    org.c.a.j result;

    GroupTopicsLoadTask(ViewGroupConversationsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            result = WebServiceClient.getSchoolConversationTopics(activity.getApplicationContext(),
                    Integer.parseInt(activity.studentEnrollmentId), activity.academicYearId,
                    Integer.parseInt(activity.organizationId), activity.groupInfo.schoolChatGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (result == null) {
            AppUtils2.showNetworkErrorDialog(activity);
            return;
        }
        try {
            String topicsJson = result.b("GET_SchoolConversationTopicsResult").toString();
            ArrayList<ConversationTopic> topics = new Gson().fromJson(topicsJson,
                    new TypeToken<ArrayList<ConversationTopic>>() { }.getType());
            // Gson turns a JSON null into a null list, so an empty list is passed in its place and
            // showTopics is never given null.
            activity.showTopics(topics != null ? topics : new ArrayList<ConversationTopic>());
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or display failure ends here with a short toast, and no topics are shown.
            // The dialog was already dismissed above.
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Loads the likes of one comment in the background and shows them in a dialog. onPreExecute shows
 * the activity's loading dialog if there is one. doInBackground calls
 * WebServiceClient.getSchoolConversationCommentLikes with the academic year from preferences and
 * the comment id. onPostExecute parses the result text with Gson into an ArrayList and passes it
 * to showLikesDialog. A null response leads to the shared network-error dialog, and a missing
 * result leads to a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

public final class LikesLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.fetchLikes();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try
        {
            if (this.response != null) {
                try {
                    if (this.response.b("GET_SchoolConversationCommentLikesResult") == null) {
                        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                    else {
                        final String s = this.response.b("GET_SchoolConversationCommentLikesResult").toString();
                        if (s == null) {
                            Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                        else {
                            new ArrayList().clear();
                            // The parse uses the type from ConversationLikesTypeToken; malformed
                            // JSON throws here and is handled below.
                            this.activity.showLikesDialog((ArrayList)new com.google.gson.Gson().fromJson(s, new ConversationLikesTypeToken(this).getType()));
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                }
            }
            else {
                // A null response means the background call failed or threw.
                AppUtils2.showNetworkErrorDialog(this.activity);
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.show();
        }
    }

    LikesLoadTask(final DetailedConversationActivity activity, final int commentId) {
        super();
        this.activity = activity;
        this.commentId = commentId;
    }

    private String fetchLikes() {
        try {
            // The academic year id is read from preferences under "AcademicyearIdKey" and defaults
            // to "0" when unset. A non-numeric stored value throws, is caught and leaves response
            // null.
            this.response = WebServiceClient.getSchoolConversationCommentLikes(this.activity.getApplicationContext(), Integer.parseInt(this.activity.preferences.getString("AcademicyearIdKey", "0")), this.commentId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    org.c.a.j response;
    final DetailedConversationActivity activity;
    /**
     * Id of the comment whose likes are requested, fixed at construction.
     */
    int commentId;
}

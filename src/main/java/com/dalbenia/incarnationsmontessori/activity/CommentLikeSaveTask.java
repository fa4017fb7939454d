/*
 * Saves a like or unlike for one comment of a school conversation and, on success, reloads the
 * whole conversation through the activity's fetchConversation. The constructor captures the like
 * status and comment id. doInBackground sends them with the enrollment, user and organization ids
 * parsed from the activity's string fields. onPostExecute dismisses the loading dialog and then
 * either reloads, shows a toast, finishes the activity, or shows the network-error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

public final class CommentLikeSaveTask extends AsyncTask {

    final DetailedConversationActivity activity;
    /**
     * Passed unchanged to the service together with likeStatus. Nothing here limits their values.
     */
    int commentId;
    int likeStatus;
    org.c.a.j result;

    CommentLikeSaveTask(DetailedConversationActivity activity, int likeStatus, int commentId) {
        super();
        this.activity = activity;
        this.likeStatus = likeStatus;
        this.commentId = commentId;
    }

    /**
     * Returns null in all cases; the reply is kept in result for onPostExecute.
     */
    private String saveCommentLike() {

        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.show();
            }
            // Integer.parseInt throws for a non-numeric id. The catch below then leaves result
            // null, and the user sees the network-error dialog.
            this.result = WebServiceClient.saveSchoolConversationCommentLikes(this.activity.getApplicationContext(), Integer.parseInt(this.activity.studentEnrollmentId), Integer.parseInt(this.activity.userId), Integer.parseInt(this.activity.organizationId), this.activity.topicId, this.commentId, this.likeStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveCommentLike();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            if (this.result != null) {
                try {
                    // If b returns null for the save key, a long toast is shown and the
                    // conversation is not reloaded.
                    if (this.result.b("SAVE_SchoolConversationCommentLikesResult") != null) {
                        String resultText = this.result.b("SAVE_SchoolConversationCommentLikesResult").toString();
                        if (resultText != null) {
                            // On success the screen is refreshed from the server, so the comment's
                            // like count and icon come from fresh data rather than being adjusted
                            // here.
                            this.activity.fetchConversation();
                            return;
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    // A failure while handling the reply shows a short toast and closes the
                    // conversation screen.
                    e.printStackTrace();
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                }
            }
            // Reached only when result is null, meaning the call failed or threw.
            AppUtils2.showNetworkErrorDialog(this.activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Shows the dialog only if the activity has one and it is not already showing.
        if (this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.show();
        }
    }
}

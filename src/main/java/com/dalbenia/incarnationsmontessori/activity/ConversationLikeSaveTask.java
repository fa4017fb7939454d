/*
 * Toggles the student's like on the conversation topic open in DetailedConversationActivity, then
 * updates the like icon and count locally without reloading. The direction is chosen on the
 * background thread from conversation.isStudentLiked: a topic not yet liked sends 1, and a liked
 * topic sends the default 0. onPostExecute branches on the same likeStatus, so the local flag,
 * icon and count follow exactly what was sent. The count changes only after a non-null reply for
 * the save key.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

public final class ConversationLikeSaveTask extends AsyncTask {

    final DetailedConversationActivity activity;
    /**
     * 0 means unlike and stays the default. saveConversationLike sets it to 1 to like, and
     * onPostExecute reads it again to pick the icon and the count change.
     */
    int likeStatus = 0;
    org.c.a.j result;

    public ConversationLikeSaveTask(DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        if (this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.show();
        }
    }

    private String saveConversationLike() {

        try {
            // For example, isStudentLiked false gives likeStatus 1, a like; isStudentLiked true
            // leaves it at 0, an unlike.
            if (!this.activity.conversation.isStudentLiked) {
                this.likeStatus = 1;
            }
            // A non-numeric id or a null topic id throws here. The exception is caught, result
            // stays null, and the network-error dialog follows.
            this.result = WebServiceClient.saveSchoolConversationLike(this.activity.getApplicationContext(), Integer.parseInt(this.activity.studentEnrollmentId), Integer.parseInt(this.activity.userId), Integer.parseInt(this.activity.organizationId), this.activity.conversation.schoolConversationTopicId.intValue(), this.likeStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveConversationLike();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            if (this.result != null) {
                try {
                    if (this.result.b("SAVE_SchoolConversationLikesResult") != null) {
                        String resultText = this.result.b("SAVE_SchoolConversationLikesResult").toString();
                        if (resultText != null) {
                            // For example, with noOfLikes 4 and likeStatus 1, the flag becomes
                            // true, the selected icon is shown and the count becomes 5, so the
                            // text reads "5 Likes". An unlike from 5 gives 4.
                            if (this.likeStatus == 1) {
                                this.activity.conversation.isStudentLiked = true;
                                this.activity.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                                // Unboxing noOfLikes throws if it is null. The inner catch then
                                // shows a toast and finishes the activity.
                                this.activity.conversation.noOfLikes = Integer.valueOf(this.activity.conversation.noOfLikes.intValue() + 1);
                            } else {
                                this.activity.conversation.isStudentLiked = false;
                                this.activity.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                                this.activity.conversation.noOfLikes = Integer.valueOf(this.activity.conversation.noOfLikes.intValue() - 1);
                            }
                            this.activity.likeCountText.setText(this.activity.conversation.noOfLikes + " Likes");
                            return;
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    // Any failure while updating the model or the views shows a short toast and
                    // closes the screen.
                    e.printStackTrace();
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                }
            }
            // Reached only when result is null; the local like state is then left unchanged.
            AppUtils2.showNetworkErrorDialog(this.activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

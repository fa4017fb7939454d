/*
 * Click listener that reads a Comment from the clicked view's tag and loads that comment's likes
 * through the activity, but only when its like count is above zero.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.Comment;

final class LikesTagClickListener implements View.OnClickListener
{
    LikesTagClickListener(final DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View view) {
        final Comment comment = (Comment)view.getTag();
        if (comment.noOfCommentLikes > 0) {
            this.activity.loadCommentLikes(comment.schoolConversationCommentId);
        }
    }

    final DetailedConversationActivity activity;
}

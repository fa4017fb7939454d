/*
 * Toggles the like state of one comment on screen and reports the new state to the activity
 * through saveCommentLike, with 1 for like and 0 for unlike, together with the comment's id.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Comment;

final class LikeToggleClickListener implements View.OnClickListener
{
    LikeToggleClickListener(final DetailedConversationActivity activity, final TextView likeIcon, final TextView likesCountView, final Comment item) {
        super();
        this.activity = activity;
        this.likeIcon = likeIcon;
        this.likesCountView = likesCountView;
        this.item = item;
    }

    public final void onClick(final View view) {
        // The like state and id come from the clicked view's tag, while the shown count comes from
        // the item passed to the constructor.
        final Comment comment = (Comment)view.getTag();
        int n;
        if (!comment.isStudentLikedComment) {
            this.likeIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            // The count is the stored total plus or minus one, added before the text is joined: 4
            // becomes "5 Likes" on like and "3 Likes" on unlike. The model fields themselves are
            // not changed here.
            this.likesCountView.setText(this.item.noOfCommentLikes + 1 + " Likes");
            n = 1;
        }
        else {
            this.likeIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            this.likesCountView.setText(this.item.noOfCommentLikes - 1 + " Likes");
            n = 0;
        }
        this.activity.saveCommentLike(n, comment.schoolConversationCommentId);
    }

    final DetailedConversationActivity activity;
    final TextView likeIcon;
    final TextView likesCountView;
    final Comment item;
}

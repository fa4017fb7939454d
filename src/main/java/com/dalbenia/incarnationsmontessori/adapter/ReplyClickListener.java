/*
 * Opens the reply dialog for a message from another user. It copies the tapped item's fields into
 * the adapter's shared reply state and builds a cancelable dialog without a title from
 * dialog_reply. It keeps the dialog's edit text on the adapter and wires the send button to
 * ReplySendListener, which reads that state back.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Announcement;

final class ReplyClickListener implements View.OnClickListener {
    final AnnouncementAdapter3 adapter;

    ReplyClickListener(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(View v) {
        // The position comes from the tag getView sets on the reply button each time the row is
        // bound.
        int currentPosition=Integer.parseInt(v.getTag().toString().trim());

        Announcement detail=adapter.items.get(currentPosition);
        // These fields stay on the adapter after the dialog closes and are overwritten on the next
        // tap. subject must be non-empty, or ReplySendListener refuses to send.
        adapter.title =detail.subject;
        adapter.senderName =detail.messageFrom;
        adapter.message =detail.message;
        adapter.date =detail.from;
        adapter.time =detail.createdDate;
        adapter.subject =detail.subject;
        adapter.announcementId =detail.messageId;
        adapter.announcementType =detail.userId;

        // Built from the tapped view's root context rather than the adapter's stored context.
        adapter.replyDialog = new Dialog(v.getRootView().getContext());
        adapter.replyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        adapter.replyDialog.setCancelable(true);
        adapter.replyDialog.setContentView(R.layout.dialog_reply);

        final TextView infoTV = adapter.replyDialog.findViewById(R.id.message);
        adapter.replyEditText = adapter.replyDialog.findViewById(R.id.chat_edit_text_reply);
        ImageButton sendButton = adapter.replyDialog.findViewById(R.id.enter_chat_reply);

        infoTV.setText(adapter.message);

        sendButton.setOnClickListener(new ReplySendListener(this));

        adapter.replyDialog.show();
    }
}

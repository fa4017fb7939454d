/*
 * Validates and submits the reply typed into the dialog opened by ReplyClickListener. It
 * overwrites the adapter's message field with the trimmed text, so from here on that field holds
 * the reply instead of the original message.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

final class ReplySendListener implements View.OnClickListener {
    final ReplyClickListener replyClickListener;

    ReplySendListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public final void onClick(View view) {

        replyClickListener.adapter.message = replyClickListener.adapter.replyEditText.getText().toString().trim();

        // The subject is checked first, so an empty subject shows only "Enter Subject" even when
        // the message is empty too. On success the dialog closes right after sendReply returns,
        // even if sendReply found no network.
        if ((replyClickListener.adapter.subject.length() > 0) && (replyClickListener.adapter.message.length() > 0)) {
            replyClickListener.adapter.sendReply();
            replyClickListener.adapter.replyDialog.cancel();
        } else if (replyClickListener.adapter.subject.length() == 0) {
            Toast.makeText(replyClickListener.adapter.context, "Enter Subject", Toast.LENGTH_SHORT).show();
        } else if (replyClickListener.adapter.message.length() == 0) {
            Toast.makeText(replyClickListener.adapter.context, "Enter Message", Toast.LENGTH_SHORT).show();
        }
    }

}

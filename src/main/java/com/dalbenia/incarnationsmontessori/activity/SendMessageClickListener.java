/*
 * Send-button listener for the conversation screen. It trims the typed text and refuses empty
 * input or a missing connection with a toast. Otherwise it hides the keyboard, clears the comment
 * field and passes the trimmed text to sendMessage.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

final class SendMessageClickListener implements View.OnClickListener
{
    SendMessageClickListener(final DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View view) {
        final String trim = this.activity.messageEdit.getText().toString().trim();
        // Whitespace-only input trims to length 0 and gets the "Enter Message" toast.
        if (trim.length() > 0) {
            if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
                AppUtils2.hideKeyboard(this.activity);
                // The field is cleared before sendMessage runs; what is sent is the trimmed copy
                // already read above.
                this.activity.commentEdit.setText("");
                this.activity.sendMessage(trim);
            }
            else {
                Toast.makeText(this.activity.getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
        }
    }

    final DetailedConversationActivity activity;
}

/*
 * Retrofit callback for a request made from the conversation screen. Either outcome dismisses the
 * loading dialog. An HTTP 200 reply clears the comment field and the attachment, sets scrollToEnd
 * and reloads the conversation.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.widget.Toast;

final class ServerResponseCallback implements retrofit2.Callback<String>
{
    ServerResponseCallback(final DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResponse(final retrofit2.Call<String> call, final retrofit2.Response<String> response) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            // Only status 200 counts as success; another 2xx code such as 201 shows the status
            // message in a toast.
            if (response.code() == 200) {
                this.activity.commentEdit.setText("");
                this.activity.attachmentPart = null;
                this.activity.scrollToEnd = true;
                this.activity.fetchConversation();
            }
            else {
                // Joining with "" turns a null message into the text "null" instead of throwing.
                Toast.makeText(this.activity.getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {
            Toast.makeText(this.activity.getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * A failure only closes the dialog; no message is shown and the inputs stay filled.
     */
    public final void onFailure(final retrofit2.Call<String> call, final Throwable t) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    final DetailedConversationActivity activity;
}

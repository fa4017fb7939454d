/*
 * Sends one composed message in the background and reports the outcome on the UI thread.
 * onPreExecute shows the activity's progress dialog. doInBackground calls
 * WebServiceClient.composeMessage with the staff code, ids, subject and message read from the
 * activity, and keeps the reply in response. onPostExecute dismisses the dialog and branches on
 * that reply: a result of "1" clears the input and reloads the messages, and any other result
 * opens an error dialog whose OK button also reloads.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

public final class ComposeMessageTask extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.fetchComposeResponse();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (this.response != null) {
            try {
                if (this.response.b("ComposeMessageResult") == null) {
                    DetailReplyMessageActivity.showMessageDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
                }
                else {
                    // The result is compared as text, so only exactly "1" counts as success; "01"
                    // or " 1" takes the error-dialog path.
                    if (this.response.b("ComposeMessageResult").toString().equals("1")) {
                        this.activity.messageInput.setText("");
                        DetailReplyMessageActivity.loadMessages(this.activity);
                        return;
                    }
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
                    builder.setTitle("ERROR");
                    builder.setMessage("Message sending error.Try again !!").setCancelable(false).setPositiveButton("OK", new ComposeErrorDialogListener(this));
                    builder.create().show();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this.activity.getApplicationContext(), "Error While saving activity, Try again", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            DetailReplyMessageActivity.showMessageDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressDialog.show();
    }

    public ComposeMessageTask(final DetailReplyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    private String fetchComposeResponse() {
        try {
            // organizationId and userIdValue are strings parsed here. A non-numeric value throws
            // before the call, is caught below and leaves response null, so onPostExecute shows
            // the network-error dialog.
            this.response = WebServiceClient.composeMessage(this.activity.getApplicationContext(), this.activity.staffCode, Integer.parseInt(this.activity.organizationId), Integer.parseInt(this.activity.userIdValue), this.activity.subject, this.activity.message);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The return value is always null; the result reaches onPostExecute through the response
        // field.
        return null;
    }

    org.c.a.j response;
    final DetailReplyMessageActivity activity;
}

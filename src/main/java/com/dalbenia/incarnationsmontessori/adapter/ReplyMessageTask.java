/*
 * Sends a reply for an AnnouncementAdapter3 and reports the outcome. onPreExecute stores a new
 * LoadingDialog on the owner and shows it. doInBackground calls SchoolWebService.replyMessage with
 * the owner's announcement id, user id, subject, message, date and organization id. onPostExecute
 * dismisses the dialog and reads ReplyMessageResult: a result of "1" clears the reply box, cancels
 * the reply dialog and calls onReplySent. Any other outcome shows an error dialog or a toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import org.c.a.j;

public final class ReplyMessageTask extends AsyncTask<Object, Object, Object> {
	final AnnouncementAdapter3 owner;

	/**
	 * Set on the worker thread and read in onPostExecute; it stays null when the call throws.
	 */
	j response;
	
    public ReplyMessageTask(AnnouncementAdapter3 announcementAdapter3) {
		owner = announcementAdapter3;
	}

	@Override
    protected final Object doInBackground(Object... arg0) {
    	
        String responseString = null;
        
        // A non-numeric user or organization id throws here and is only logged. onPostExecute then
        // sees a null response and shows "Try again!!".
        try {
        	response = SchoolWebService.replyMessage(owner.context,
        			owner.announcementId, Integer.parseInt(owner.userId),
        			owner.subject, owner.message, owner.date, Integer.parseInt(owner.organizationId));
        	
                       
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseString;
    }

    @Override
	protected final void onPostExecute(Object responseObject) {
        
		if (null != owner.helper && owner.helper.isShowing()) {
			owner.helper.dismiss();
		}
        
		if (null != response) {
            try {
                if (null != response.b("ReplyMessageResult")) {
                    String status = response.b("ReplyMessageResult").toString();
                    // Only the exact string "1" counts as success. Any other value, such as "0",
                    // opens the error dialog, whose OK button still calls onReplySent.
                    if (status.equals("1")) {
                        owner.replyEditText.setText("");
                        owner.replyDialog.cancel();
                        
                        //Notify the reply success
                        owner.onReplySent();
						
                    } else {
                    	android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(owner.activity);
                        alertBuilder.setTitle("ERROR");
                        alertBuilder.setMessage("Message sending error." +
                                "Try again !!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new ReplyErrorDialogListener(this));
                        alertBuilder.create().show();
                    }
                } else {
                    Toast.makeText(owner.context,
                            "Try again!!",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(owner.context,
                        "Error While saving activity, Try again",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(owner.context,
                    "Try again!!",
                    Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	protected final void onPreExecute() {
		owner.helper = new LoadingDialog(owner.activity);
		owner.helper.show();
	}
}

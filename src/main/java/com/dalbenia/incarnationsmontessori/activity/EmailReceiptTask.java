/*
 * Sends the receipt PDF to the e-mail web service off the main thread and shows the reply.
 * onPreExecute shows the activity's loader. doInBackground makes the call and keeps the response
 * in the result field. onPostExecute hides the loader and shows the reply text in a dialog with an
 * OK button, or the network error dialog when there is no reply. The PDF data and the dialog's
 * context come from static fields of FeeTransactionReceiptActivity; the loader and transaction id
 * come from the instance passed in.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Async task that sends the fee receipt by e-mail
 * */
public final class EmailReceiptTask extends AsyncTask<Void, Void, String> {
	org.c.a.j result;
	final FeeTransactionReceiptActivity activity;

	public EmailReceiptTask(final FeeTransactionReceiptActivity mActivity) {
		this.activity = mActivity;
	}

	private String sendReceiptEmail() {
		// Call the web service
		try {
			
			// The attachment name is the transaction id plus .pdf, so id 1042 gives 1042.pdf. Any
			// exception is only printed and leaves result null.
			this.result = SchoolWebService.sendFeeReceiptEmail(FeeTransactionReceiptActivity.appContext, this.activity.transactionId,
					this.activity.transactionId + ".pdf", FeeTransactionReceiptActivity.pdfBase64);
		} 
		catch(Exception e) {
			
			e.printStackTrace();
		}

		// Always null: onPostExecute takes the outcome from the result field, not from this return
		// value.
		return null;
	}

	@Override
	protected String doInBackground(final Void... params) {

		return this.sendReceiptEmail();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(final String mResult) {

		super.onPostExecute(mResult);

		if (this.activity.loader.isShowing()) {

			this.activity.loader.dismiss();
		}

		try {

			if (this.result != null) {

				if (this.result.b("SendEmail_FeeReceiptResult") != null) {

					final String result = this.result
							.b("SendEmail_FeeReceiptResult").toString();
					
					final android.support.v7.app.AlertDialog.Builder mAlertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
							new ContextThemeWrapper(FeeTransactionReceiptActivity.activity, R.style.MyDialogTheme));
					
					// Show the service's response with an OK button
			 		mAlertDialogBuilder.setMessage(result).setPositiveButton("OK", new DismissDialogListener(this));
			 		
			 		// Back presses and taps outside do not close it, so only the OK button does.
			 		mAlertDialogBuilder.setCancelable(false);
			 		
			 		mAlertDialogBuilder.create().show();															
				} 
				else {

					AppUtils.showNetworkErrorDialog(FeeTransactionReceiptActivity.activity);
				}
			} 
			else {

				AppUtils.showNetworkErrorDialog(FeeTransactionReceiptActivity.activity);
			}

		} 
		catch (final Exception e) {

			e.printStackTrace();

			Toast.makeText(FeeTransactionReceiptActivity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();

			FeeTransactionReceiptActivity.activity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		this.activity.loader.show();
	}
}

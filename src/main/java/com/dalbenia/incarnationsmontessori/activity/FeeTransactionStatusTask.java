/*
 * Loads the status of a student's online fee payments from the web service and lists them in the
 * activity's pull-to-refresh view. doInBackground calls the service with the enrollment and
 * academic year ids and keeps the response in the result field. onPostExecute turns the reply, a
 * JSON array, into FeeTransaction objects with Gson and a TransactionStatusListType token, then
 * shows them through a new FeeTransactionStatusAdapter. An empty list shows the alert text
 * instead, and any exception shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeTransaction;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

/**
 * Async task class to load the online payment transaction status from the web service
 * */
public final class FeeTransactionStatusTask extends AsyncTask<Void, Void, String> {
	org.c.a.j result;

	final FeeTransactionStatusActivity activity;

	public FeeTransactionStatusTask(FeeTransactionStatusActivity mActivity) {
		this.activity = mActivity;
	}

	private String fetchTransactionStatus() {
		// Call the web service
		try {

			// Only enrollmentId and academicYearId are sent to the service; userId and
			// academicClassId appear only in this log line.
			Log.e(this.activity.logTag, "mUserId:: " + this.activity.userId + " mClassId:: " + this.activity.academicClassId
					+ " mStudentEnrollmentID:: " + this.activity.enrollmentId);

			// A non-numeric enrollmentId makes parseInt throw. The catch leaves result null, which
			// onPostExecute handles like a failed call.
			this.result = SchoolWebService.getTransactionsStatusForPayOnline(this.activity.appContext, Integer.parseInt(this.activity.enrollmentId),
					this.activity.academicYearId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String doInBackground(final Void... args) {

		return this.fetchTransactionStatus();
	}

	@SuppressWarnings({"deprecation", "unchecked"})
	@Override
	protected void onPostExecute(String result) {

		try {
			
			if (this.activity.loader != null	&& this.activity.loader.isShowing()) {

				this.activity.loader.dismiss();
			}

			if (this.result != null) {
				
				// The refresh animation is ended before the response is read; a null result ends it
				// in its own branch below.
				this.activity.refreshList.j();

				if (this.result.b("GetViewTransactionsStatusForPayOnline_AppResult") != null) {

					String parentResponse = this.result.b("GetViewTransactionsStatusForPayOnline_AppResult")
							.toString();

					ArrayList<FeeTransaction> feeTransactions = new ArrayList<FeeTransaction>();
					 
					com.google.gson.Gson gson = new com.google.gson.Gson();			         			 
					
					// The TypeToken subclass carries the full type ArrayList<FeeTransaction>, so
					// Gson builds FeeTransaction elements. A reply that is JSON null gives null
					// here, and feeTransactions.size() below then throws into the catch.
					feeTransactions = (ArrayList<FeeTransaction>) gson.fromJson(parentResponse, new TransactionStatusListType(this).getType());					
																
					FeeTransactionStatusAdapter feeTransactionStatusAdapter = new FeeTransactionStatusAdapter(this.activity.appContext,
							feeTransactions);

					this.activity.refreshList.setAdapter(feeTransactionStatusAdapter);					
																																				
					if(feeTransactions.size() > 0){
						
						this.activity.refreshList.setVisibility(TextView.VISIBLE);
						this.activity.alertMessageText.setVisibility(View.GONE);
						
					}else{
						
						this.activity.refreshList.setVisibility(TextView.GONE);
						this.activity.alertMessageText.setVisibility(View.VISIBLE);
					}

				} else {

					AppUtils.showNetworkErrorDialog(this.activity.activity);
				}
			} else {

				this.activity.refreshList.j();
				AppUtils.showNetworkErrorDialog(this.activity.activity);
			}

		} catch (Exception e) {
			
			e.printStackTrace();
			Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			this.activity.activity.finish();
			
		}
	}

	@Override
	protected void onPreExecute() {
		this.activity.loader.show();
	}
}

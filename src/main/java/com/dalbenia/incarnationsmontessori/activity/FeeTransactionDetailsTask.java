/*
 * Loads a student's fee payment history from the web service and shows it in the activity's
 * pull-to-refresh list. doInBackground calls the service with the enrollment, year, class and
 * branch ids and keeps the response in the result field. onPostExecute reads the reply as a JSON
 * object whose StudentFeeTransactionsData array holds one transaction per entry, each with a
 * nested TransactionDetailsData array of fee lines. The transactions fill the static
 * FeeTransactionDetailsActivity.transactions list, which gets a new TransactionAdapter and is then
 * sorted with the newest paid date first. Any exception while reading the reply shows a toast and
 * finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.TransactionAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeChequeModelClass;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeTransactionDetailsTask extends
		AsyncTask<Void, Void, String> {
	/**
	 * Service response, written in doInBackground and read in onPostExecute. It is null when the
	 * call threw.
	 */
	org.c.a.j result;

	final FeeTransactionDetailsActivity activity;

	public FeeTransactionDetailsTask(
			FeeTransactionDetailsActivity feeTransactionDetailsActivity) {
		this.activity = feeTransactionDetailsActivity;
	}

	private String fetchTransactions() {
		// Call the web service
		try {

			// Both enrollmentId and branchId go through Integer.parseInt. A non-numeric value
			// throws, the catch leaves result null, and onPostExecute shows the network error
			// dialog.
			this.result = SchoolWebService.getStudentFeeTransactions(this.activity.appContext, Integer.parseInt(this.activity.enrollmentId),
					this.activity.academicYearId, this.activity.academicClassId, Integer.parseInt(this.activity.branchId));
			
			Log.v(this.activity.logTag, "soapObject ::" +this.result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String doInBackground(final Void... args) {

		return this.fetchTransactions();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(final String mResult) {

		try {
			
			if (this.activity.loader != null	&& this.activity.loader.isShowing()) {

				this.activity.loader.dismiss();
			}
			
			if (this.result != null) {
				
				// Ends the pull-to-refresh state before the response is read; a null result ends
				// it in its own branch below.
				this.activity.refreshList.j();

				if (this.result.b("GetStudentFeeTransactions_AppResult") != null) {

					final String json = this.result.b("GetStudentFeeTransactions_AppResult")
							.toString();

					final JSONObject parentObject = new JSONObject(json);
					
					final JSONArray jsonArray = parentObject.getJSONArray("StudentFeeTransactionsData");

					// The list is cleared only once the reply is known to hold the array, so a
					// failed call or a reply without the array keeps the previous list.
					FeeTransactionDetailsActivity.transactions.clear();

					if (jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {

							String mcbTransId, paidDate, receiptNo, paidAmount, bankName, chequeDate, swBankName, mid, tid;
							String swDate, netDate, paymentMode, transactionId1;

							mcbTransId = paidDate = receiptNo = paidAmount = bankName = chequeDate = swBankName
									= mid = tid	= swDate = netDate	= paymentMode	= transactionId1 = "";
							
							final JSONObject transactionObject = jsonArray.getJSONObject(i);

							// Every key here is read with getString or getInt and no has() check,
							// so a single missing key throws JSONException and the whole load ends
							// with the toast and finish.
							final String branchGuid = transactionObject.getString("BranchGUID");

							mcbTransId = transactionObject.getString("MCBTransactionID");

							paymentMode = transactionObject.getString("PaymentMode");

							paidDate = transactionObject.getString("PaidDate");

							receiptNo = transactionObject.getString("ReceiptNo");

							paidAmount = transactionObject.getString("PaidAmmount");

							final int pType = transactionObject.getInt("PType");

							final int mPaymentModeId = transactionObject.getInt("PaymentModeID");

							bankName = transactionObject.getString("BankName");

							final String chequeNo = transactionObject.getString("ChequeNo");
							
							chequeDate = transactionObject.getString("Date");

							swBankName = transactionObject.getString("SWBankName");

							mid = transactionObject.getString("MID");

							tid = transactionObject.getString("TID");

							swDate = transactionObject.getString("SWDate");

							netDate = transactionObject.getString("NetDate");

							final String netRemarks = transactionObject.getString("NetRemarks");

							transactionId1 = transactionObject.getString("TransactionID");

							final FeeTransactionDetailsModelClass transaction = new FeeTransactionDetailsModelClass();

							transaction.mcbTransactionId = mcbTransId;
							
							transaction.paymentMode = paymentMode;
							
							transaction.paidDate = paidDate;
	
							transaction.receiptNo = receiptNo;

							transaction.paidAmount = paidAmount;

							transaction.pType = pType;
							
							transaction.paymentModeId = mPaymentModeId;

							transaction.bankName = bankName;

							// Some keys go into fields with other names: ChequeNo goes to ddNo,
							// Date goes to chequeDate and TID goes to aCode.
							transaction.ddNo = chequeNo;

							transaction.chequeDate = chequeDate;

							transaction.swBankName = swBankName;

							transaction.mid = mid;

							transaction.aCode = tid;

							transaction.swDate = swDate;

							transaction.netDate = netDate;

							transaction.netRemarks = netRemarks;

							transaction.transactionId = transactionId1;

							transaction.branchGuid = branchGuid;
							
							// Getting JSON Array node
							final JSONArray transactionsArray =	transactionObject.getJSONArray("TransactionDetailsData");

							// Holds this transaction's fee lines. An empty TransactionDetailsData
							// array gives an empty list, not null.
							final ArrayList<FeeChequeModelClass> feechequemodelclassList = new ArrayList<FeeChequeModelClass>();

							for (int j = 0; j < transactionsArray.length(); j++) {

								String feePeriod, feeType, installmentAmount;

								feePeriod = feeType = installmentAmount = "";

								final JSONObject transactionDetailsObject = transactionsArray.getJSONObject(j);

								feePeriod = transactionDetailsObject.getString("FeePeriod");

								feeType = transactionDetailsObject.getString("FeeType");

								installmentAmount = transactionDetailsObject.getString("InstallmentAmount");

								final FeeChequeModelClass itemList = new FeeChequeModelClass();

								itemList.feePeriod = feePeriod;
								
								itemList.feeType = feeType;
								
								itemList.installmentAmount = installmentAmount;

								feechequemodelclassList.add(itemList);
							}

							transaction.chequeModels = feechequemodelclassList;

							FeeTransactionDetailsActivity.transactions.add(transaction);
						}

						// The adapter wraps the static list and the activity's
						// transactionClickListener, and it is kept on the activity.
						this.activity.adapter = new TransactionAdapter(this.activity.appContext,
								FeeTransactionDetailsActivity.transactions, this.activity.transactionClickListener);

						this.activity.refreshList.setAdapter(this.activity.adapter);

						this.activity.refreshList.setVisibility(TextView.VISIBLE);
						this.activity.alertMessageText.setVisibility(View.GONE);

						// Sorting based on Date - desc
						Collections.sort(FeeTransactionDetailsActivity.transactions, new TransactionDateComparator(this));
					}

					else{
						
						// An empty StudentFeeTransactionsData array hides the list and shows the
						// alert text. The list was still cleared above.
						this.activity.refreshList.setVisibility(TextView.GONE);
						this.activity.alertMessageText.setVisibility(View.VISIBLE);
					}
				} else {

					// Reached when b gives null for the GetStudentFeeTransactions_AppResult key.
					// The refresh state was already ended above.
					AppUtils.showNetworkErrorDialog(this.activity.activity);
				}
			} else {

				this.activity.refreshList.j();
				AppUtils.showNetworkErrorDialog(this.activity.activity);
			}

			// Returning here skips the toast and finish below, so only the two catch blocks fall
			// through to them.
			return;

		} catch (final JSONException e) {

			e.printStackTrace();

		} catch (final Exception e) {

			e.printStackTrace();
		}

		// Reached from either catch. Examples are a JSONException from a missing key, or an
		// IllegalArgumentException thrown by TransactionDateComparator during the sort for a paid
		// date it cannot parse.
		Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();

		this.activity.activity.finish();
	}

	@Override
	protected void onPreExecute() {

		// Shown on the main thread before doInBackground starts. onPostExecute dismisses it as its
		// first step.
		this.activity.loader.show();
	}
}

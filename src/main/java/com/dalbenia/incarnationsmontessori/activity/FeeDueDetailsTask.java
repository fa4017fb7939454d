/*
 * Loads a student's fee dues for one fee account from the web service and shows them as an
 * expandable list of installments. doInBackground calls the service with the activity's
 * enrollment, year, class and account ids and keeps the response in the result field.
 * onPostExecute parses the reply as a JSON array with one entry per installment, each holding a
 * data array of fee lines. The parsed groups go into the static FeeDueDetailsActivity.feeGroups
 * list, which is cleared first and then handed to a new FeeDueAdapter. An empty list shows the
 * alert text in its place, and a parse failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.FeeDueAdapter;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task class to load the fee dues from the web service
 * */
public final class FeeDueDetailsTask extends AsyncTask<Void, Void, String> {

	/**
	 * Written on the background thread and read only in onPostExecute, which runs after
	 * doInBackground has returned.
	 */
	org.c.a.j result;

	final FeeDueDetailsActivity activity;

	public FeeDueDetailsTask(FeeDueDetailsActivity mActivity) {
		this.activity = mActivity;
	}

	private String fetchFeeDues() {
		// Call the web service
		try {
			
			 // Integer.parseInt throws NumberFormatException for a non-numeric enrollment id such
			 // as "12a". The catch below then leaves result null, so onPostExecute shows the
			 // network error dialog.
			 result = SchoolWebService.getStudentFeeAccountwise(this.activity.appContext,
			 Integer.parseInt(this.activity.studentEnrollmentId), this.activity.academicYearId,
			 this.activity.academicClassId, this.activity.feeAccountId);				
		
		}catch(Exception e){
			e.printStackTrace();
		}
		// onPostExecute reads this.result, not this null value, which arrives in its parameter
		// that is also named result.
		return null;
	}

	@Override
	protected String doInBackground(final Void... args) {
		
		return this.fetchFeeDues();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) {
		
		// The loader is dismissed before the response is checked, so it closes on every path,
		// including the error dialog and the finish.
		if(this.activity.loader != null && this.activity.loader.isShowing()){
			
			this.activity.loader.dismiss();
		}
				
		try{		
			
			if(this.result != null){
				
				if(this.result.b("Get_StudentFee_FeeAccountwiseResult") != null){
					
					String json = this.result.b("Get_StudentFee_FeeAccountwiseResult").toString();
														
					try {
						// Getting JSON Array node
						
						int i=0;
						// The list is static, so without this clear it would still hold the groups
						// of an earlier load.
						FeeDueDetailsActivity.feeGroups.clear();
						JSONArray installmentsArray = new JSONArray(json);
						
						// One pass per installment. The field variables below are declared inside
						// this loop, so each installment starts again from empty strings and
						// zeros, and values carry over only between items of the same installment.
						while(i < installmentsArray.length()) {
							
							double gstPercentage = 0;
							int pType = 0, transportFeeValue = 0, feeTypeId = 0;							
							
							String groupDueDate = "", groupInstallmentName = "";
							String dueDate, installmentName, feeAccountId;
							String balance, fineAmount, assignFeeTypeId, feeTypeAmount, concession;
							String paid, feePlanFeeTypeId, feeType, occurrenceId, fineStatus;
							String postponedDate, installmentId, feeInstallmentStudentId;
							String feeAccountName;
							
							// Every string field starts as an empty string, so a key missing from
							// the first item of an installment shows as empty.
							dueDate = installmentName = feeAccountId = balance = fineAmount = assignFeeTypeId 
									= feeTypeAmount = concession = paid = feePlanFeeTypeId = installmentId = feeInstallmentStudentId 
									= feeAccountName = feeType = occurrenceId = fineStatus = postponedDate = "";							
														
							JSONObject installmentObject = installmentsArray.getJSONObject(i);
							
							// Header keys are optional: without DueDate1 or InstallmentName the
							// group gets an empty subtitle or title.
							if(installmentObject.has("DueDate1")) {
								
								groupDueDate = installmentObject.getString("DueDate1");
							}
							
							if(installmentObject.has("InstallmentName")) {
								
								groupInstallmentName = installmentObject.getString("InstallmentName");
							}
							
							int freezeBit = 0;
							
							// getInt accepts a number or a numeric string. Any other value throws
							// JSONException, which the inner catch handles with the toast and
							// finish.
							if(installmentObject.has("freezebit")) {
								
								freezeBit = installmentObject.getInt("freezebit");
							}
									
							ExpandableGroup installment = new ExpandableGroup();
							installment.subtitle = groupDueDate;
							installment.title = groupInstallmentName;
							// The freeze flag is carried in the group's level field; it is 0 when
							// the installment has no freezebit key.
							installment.level = freezeBit;
							
							// Unlike the other keys, data is read without a has() check, so an
							// installment without it throws JSONException and ends the whole load
							// with the toast and finish.
							JSONArray transactionsArray = installmentObject.getJSONArray("data");
							ArrayList<FeeDueItem> groupItem = new ArrayList<FeeDueItem>();
							
							int j=0;
							
							// Values missing from an item are taken over from the previous item of the installment
							while(j < transactionsArray.length()) {
								
								// An example of the carry-over: if item 0 has Balance 500 and item
								// 1 has no Balance key, item 1 is also built with 500.
								JSONObject transactionObject = transactionsArray.getJSONObject(j);							
								
								if(transactionObject.has("DueDate")) {
									
									dueDate = transactionObject.getString("DueDate");
								}
								
								if(transactionObject.has("FeeType")) {
									
									feeType = transactionObject.getString("FeeType");
								}
								
								if(transactionObject.has("InstallmentName")) {
									
									installmentName = transactionObject.getString("InstallmentName");
								}
								
								if(transactionObject.has("FeeAccountID")) {
									
									feeAccountId = transactionObject.getString("FeeAccountID");
								}
								
								if(transactionObject.has("Balance")) {
									
									balance = transactionObject.getString("Balance");
								}
								
								if(transactionObject.has("FineAmount")) {
									
									fineAmount = transactionObject.getString("FineAmount");
								}
								
								if(transactionObject.has("AssignFeeTypeID")) {
									
									assignFeeTypeId = transactionObject.getString("AssignFeeTypeID");
								}
								
								if(transactionObject.has("FeeTypeID")) {
									
									// FeeTypeID is read as an int, unlike the string ids around
									// it, so a non-numeric value throws JSONException.
									feeTypeId = transactionObject.getInt("FeeTypeID");
								}
								
								if(transactionObject.has("InstallmentID")) {
									
									installmentId = transactionObject.getString("InstallmentID");
								}
								
								if(transactionObject.has("FeeTypeAmmount")) {
									
									feeTypeAmount = transactionObject.getString("FeeTypeAmmount");
								}
								
								if(transactionObject.has("Concession")) {
									
									concession = transactionObject.getString("Concession");
								}
								
								if(transactionObject.has("Paid")) {
									
									paid = transactionObject.getString("Paid");
								}
								
								if(transactionObject.has("FeePlanFeeTypeID")) {
									
									feePlanFeeTypeId = transactionObject.getString("FeePlanFeeTypeID");
								}
								
								if(transactionObject.has("FeeInstallmentStudentID")) {
									
									feeInstallmentStudentId = transactionObject.getString("FeeInstallmentStudentID");
								}
								
								if(transactionObject.has("OccuranceID")) {
									
									occurrenceId = transactionObject.getString("OccuranceID");
								}
								
								if(transactionObject.has("FineStatus")) {
									
									fineStatus = transactionObject.getString("FineStatus");
								}
								
								if(transactionObject.has("PostponedDate")) {
									
									postponedDate = transactionObject.getString("PostponedDate");
								}
								
								if(transactionObject.has("FeeAccountName")) {
									
									feeAccountName = transactionObject.getString("FeeAccountName");
								}								
								
								if(transactionObject.has("PType")) {
									
									pType = transactionObject.getInt("PType");
								}
								
								// Flag to determine transport fee
								if(transactionObject.has("IsTransportFee")) {
									
									// true becomes 1 and false becomes 0. A value that is neither
									// a boolean nor the string true or false throws JSONException.
									transportFeeValue = transactionObject.getBoolean("IsTransportFee") ? 1 : 0;
								}
								
								if(transactionObject.has("GST_Percentage")) {
									
									gstPercentage = transactionObject.getDouble("GST_Percentage");
								}
								
								FeeDueItem chileItem = new FeeDueItem();
								
								chileItem.dueDate = dueDate;
								chileItem.feeType = feeType;
								chileItem.installmentName = installmentName;
								chileItem.feeAccountId = feeAccountId;							
								chileItem.balance = balance;
								
								chileItem.fineAmount = fineAmount;
								chileItem.assignFeeTypeId = assignFeeTypeId;
								chileItem.feeTypeId = feeTypeId;
								chileItem.installmentId = installmentId;

								chileItem.feeTypeAmount = feeTypeAmount;
								chileItem.concession = concession;
								chileItem.paid = paid;
								chileItem.feePlanFeeTypeId = feePlanFeeTypeId;
								// feeInstallmentId takes the FeeInstallmentStudentID value. The
								// InstallmentID value is stored in installmentId above.
								chileItem.feeInstallmentId = feeInstallmentStudentId;
								chileItem.occurrenceId = occurrenceId;
								chileItem.fineStatus = fineStatus;
								chileItem.postponedDate = postponedDate;
																
								chileItem.feeAccountName = feeAccountName;
								chileItem.paymentTypeId = pType;
								chileItem.transportFee = transportFeeValue;
								chileItem.gstPercentage = gstPercentage;
																								
								// Add child item to group item
								groupItem.add(chileItem);
								j++;
							}

							// Add Group item to Parent Header
							installment.children = groupItem;
							// The group is added only after its children list is filled, so every
							// group in feeGroups is complete when the adapter is built.
							FeeDueDetailsActivity.feeGroups.add(installment);
							i++;
						}
							
						// The adapter is built over the static list itself, so it shows exactly
						// the groups parsed above.
						final FeeDueAdapter feeDueAdapter = new FeeDueAdapter(this.activity.appContext,
								FeeDueDetailsActivity.feeGroups);
														
						// setting list adapter
						this.activity.feeListView.setAdapter(feeDueAdapter);
						
						// Zero installments shows the alert text and hides the list. Any
						// installment, even one whose data array is empty, shows the list.
						if(FeeDueDetailsActivity.feeGroups.size() == 0){
							
							this.activity.alertMessageText.setVisibility(TextView.VISIBLE);
							this.activity.feeListView.setVisibility(View.GONE);
							
						}else{
							
							this.activity.alertMessageText.setVisibility(TextView.GONE);
							this.activity.feeListView.setVisibility(View.VISIBLE);
						}
												
					} catch (JSONException e) {
						
						// Malformed JSON or a missing required key ends here: the toast is shown
						// and the activity is finished.
						e.printStackTrace();
						Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();						
						this.activity.activity.finish();
					}
					
				}else{
										
					// Reached when b gives null for the Get_StudentFee_FeeAccountwiseResult key.
					AppUtils2.showNetworkErrorDialog(this.activity.activity);
				}
				
			}else{					
								
				AppUtils2.showNetworkErrorDialog(this.activity.activity);
			}
			
		} catch (Exception e) { 
			
			// Catches any non-JSON exception from the steps above and gives the same toast and
			// finish as the inner catch.
			Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			
			this.activity.activity.finish();
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground, so the loader is visible for the whole
		// web service call.
		this.activity.loader.show();
	}
}

/*
 * Fetches the student's fee dues and offer concessions for an academic year and class, and fills
 * the fee due screen. The reply text is parsed as a JSON array, and each object becomes a
 * FeeDueItem in the activity's feeDueList, which is cleared first. The sum of balance minus
 * concession becomes the amount to pay. A missing reply shows the network error dialog, and a
 * parse failure shows a toast and closes the screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.FeeDuesAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferFeeDetailsTask extends AsyncTask {

	final OfferFeeDueDetailsActivity activity;
	org.c.a.j response;

	public OfferFeeDetailsTask(OfferFeeDueDetailsActivity activity) {
		this.activity = activity;
	}

	private String fetchFeeDetails() {
		try {
			// A non-numeric enrollment id throws here and leaves response null, which
			// onPostExecute treats as a network error.
			response = WebServiceClient.getStudentFeeTypeOfferDetails(activity.context,
					Integer.parseInt(activity.studentEnrollmentId), activity.academicYearId, activity.classId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchFeeDetails();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (response != null) {
				if (response.b("Get_StudentFeeTypeOfferDetailsResult") != null) {
					String feelist = response.b(
							"Get_StudentFeeTypeOfferDetailsResult").toString();

					// These locals live outside the loop, so a key missing from one object keeps
					// the previous object's value; only the first object falls back to these
					// defaults.
					String installmentStudentId = "", feeAccountName = "", feeType = "", feeTypeAmount = "", feeTypeId = "", balance = "", ofrAmt = "", installmentName = "", dueDate = "",  academicYear = "", classTirm = "", enrollNo = "", enrollId="",  paidAmount = "";
					int feeAccountId = 0;
					String assignFeeTypeId = "", fineAmount = "";
					int ptype = 0;
					String feePlanFeeTypeId = "";
					double GST_Percentage = 0;
					double totalAmount = 0.0;

					JSONArray json = null;
					JSONObject jobj = null;
					try {
						json = new JSONArray(feelist);
						// The list is cleared only once the reply parses as an array, so a reply
						// that is not an array never empties it before the screen finishes.
						activity.feeDueList.clear();
						for (int i = 0; i < json.length(); i++) {
							jobj = json.getJSONObject(i);
							if (jobj.has("FeeAccountName")) {
								feeAccountName = jobj.getString("FeeAccountName");
							}
							if (jobj.has("FeeAccountID")) {
								// org.json getInt accepts a number or a numeric string and throws
								// JSONException otherwise, which leads to the toast and finish
								// below.
								feeAccountId = jobj.getInt("FeeAccountID");
							}
							if (jobj.has("AssignFeeTypeID")) {
								assignFeeTypeId = jobj.getString("AssignFeeTypeID");
							}
							if (jobj.has("Balance")) {
								balance = jobj.getString("Balance");
							}
							if (jobj.has("OfferConcessionAmount")) {
								ofrAmt = jobj.getString("OfferConcessionAmount");
							}
							if (jobj.has("DueDate")) {
								dueDate = jobj.getString("DueDate");
							}
							if (jobj.has("EffectEndDate")) {
								classTirm = jobj.getString("EffectEndDate");
							}
							if (jobj.has("EffectStartDate")) {
								academicYear = jobj.getString(
										"EffectStartDate");
							}
							if (jobj.has("FeeInstallmentStudentID")) {
								installmentStudentId = jobj.getString("FeeInstallmentStudentID");
							}
							if (jobj.has("FeePlanName")) {
								String feePlanName = jobj.getString("FeePlanName");
							}
							if (jobj.has("FeeType")) {
								feeType = jobj.getString("FeeType");
							}
							if (jobj.has("FeeTypeAmmount")) {
								feeTypeAmount = jobj.getString("FeeTypeAmmount");
							}
							if (jobj.has("FeeTypeID")) {
								feeTypeId = jobj.getString("FeeTypeID");
							}
							if (jobj.has("FineAmount")) {
								fineAmount = jobj.getString("FineAmount");
							}
							if (jobj.has("InstallmentName")) {
								installmentName = jobj.getString("InstallmentName");
							}
							if (jobj.has("IsAllowPartialPayment")) {
								String IsAllowPartialPayment = jobj.getString("IsAllowPartialPayment");
							}
							if (jobj.has("IsServiceBased")) {
								String IsServiceBased = jobj.getString("IsServiceBased");
							}
							if (jobj.has("Paid")) {
								paidAmount = jobj.getString("Paid");
							}
							if (jobj.has("StudentEnrollmentCode")) {
								enrollNo = jobj.getString("StudentEnrollmentCode");
							}
							if (jobj.has("StudentEnrollmentID")) {
								enrollId = jobj.getString("StudentEnrollmentID");
							}
							if (jobj.has("StudentName")) {
								String studentName = jobj.getString("StudentName");
							}
							if (jobj.has("PType")) {
								ptype = jobj.getInt("PType");
							}
							if (jobj.has("FeePlanFeeTypeID")) {
								feePlanFeeTypeId = jobj.getString("FeePlanFeeTypeID");
							}
							if (jobj.has("GST_Percentage")) {
								GST_Percentage = jobj.getDouble("GST_Percentage");
							}

							FeeDueItem feeDue = new FeeDueItem();
							feeDue.feeAccountId = String.valueOf(feeAccountId);
							feeDue.feeAccountName = feeAccountName;
							feeDue.assignFeeTypeId = assignFeeTypeId;
							feeDue.balance = balance;
							feeDue.concession = ofrAmt;
							feeDue.dueDate = dueDate;
							feeDue.feeInstallmentId = installmentStudentId;
							feeDue.paymentTypeId = ptype;
							feeDue.feeType = feeType;
							feeDue.feeTypeAmount = feeTypeAmount;
							// Integer.parseInt throws NumberFormatException if FeeTypeID was
							// absent so far or is not numeric; that is not a JSONException, so the
							// outer catch handles it.
							feeDue.feeTypeId = Integer.parseInt(feeTypeId);
							feeDue.fineAmount = fineAmount;
							feeDue.installmentName = installmentName;
							feeDue.paid = paidAmount;
							feeDue.gstPercentage = GST_Percentage;
							feeDue.feePlanFeeTypeId = feePlanFeeTypeId;

							activity.feeDueList.add(feeDue);
							// Each row adds its balance minus its concession, so balance 1500 and
							// concession 200 add 1300. A non-numeric value throws and reaches the
							// outer catch.
							totalAmount = totalAmount
									+ (Double.parseDouble(balance)
									- Double.parseDouble(ofrAmt));
						}

						// Adding 0.0f still yields a double, so payingAmount holds unformatted
						// text such as 1300.0.
						activity.payingAmount = String.valueOf(0.0f + totalAmount);
						// The ###.## pattern rounds to at most two decimals and drops trailing
						// zeros: 1300.0 shows as 1300 and 1299.456 as 1299.46.
						DecimalFormat df = new DecimalFormat("###.##");
						// A total of exactly zero, including one from an empty array, blanks both
						// the amount and the Pay label.
						if (totalAmount == 0.0) {
							activity.payingTotalAmountText.setText("");
							activity.payText.setText("");
						} else {
							activity.payText.setText("Pay");
							activity.payingTotalAmountText.setText(""
									+ df.format(totalAmount)
									);
						}

						FeeDuesAdapter adapter = new FeeDuesAdapter(activity.context,
								activity.feeDueList);
						activity.feePaidList.setAdapter(adapter);
						// An empty list hides the list view and shows the alert message instead.
						if (activity.feeDueList.size() > 0) {
							activity.feePaidList.setVisibility(View.VISIBLE);
							activity.alertMessageText.setVisibility(View.GONE);
						} else {
							activity.feePaidList.setVisibility(View.GONE);
							activity.alertMessageText.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity.context, "Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						activity.activity.finish();
					}

				} else {
					AppUtils2.showNetworkErrorDialog(activity.activity);
				}
			} else {
				AppUtils2.showNetworkErrorDialog(activity.activity);
			}
		} catch (Exception e) {
			// Other failures, such as number parsing above, get the same toast and close as a
			// malformed reply.
			Toast.makeText(activity.context, "Something went wrong, Try again",
					Toast.LENGTH_SHORT).show();
			activity.activity.finish();
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the dialog shows while the
		// request runs.
		activity.progressDialog.show();
	}

}

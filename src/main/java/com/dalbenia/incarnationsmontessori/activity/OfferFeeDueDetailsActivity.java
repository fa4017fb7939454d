/*
 * Lists the outstanding offer fees for the enrolled student and turns them into a payment request
 * for the gateway selection screen. onCreate loads user, enrollment, branch and year values from
 * shared preferences, builds a terms dialog that cannot be cancelled, and wires listener objects
 * that each receive this activity. Every resume fetches the dues again through a background task.
 * The listeners and tasks work through the package-visible fields here, such as feeDueList,
 * payingAmount and the dialog widgets. The static helpers take the activity as a parameter so they
 * can be called from outside the instance.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferFeeDueDetailsActivity extends AppCompatActivity {
	
	@SuppressWarnings("unused")
	private static final String TAG = "com.dalbenia.incarnationsmontessori.activity.OfferFeeDueDetailsActivity";
	
	Context context;

	Activity activity;
	SharedPreferences preferences;

	String userId, studentEnrollmentId, enrollmentCode, branchId,
			organizationId;
	int academicYearId, classId;

	/**
	 * Static, so all instances share the typeface loaded most recently.
	 */
	public static Typeface typeface;

	LoadingDialog progressDialog;

	TextView payText, payingTotalAmountText, alertMessageText;
	ListView feePaidList;
	TableRow tableHeaders;
	/**
	 * Starts empty. proceedToPayment treats an empty list and a null list the same way and shows a
	 * no dues alert.
	 */
	ArrayList<FeeDueItem> feeDueList = new ArrayList<FeeDueItem>();
	Button proceedPayButton;
	/**
	 * Passed unchanged to the gateway screen, so it stays "0" unless something sets it.
	 */
	String payingAmount = "0";
	String remarks = "";
	
	Dialog termsDialog;
	CheckBox termsCheckBox;
	TextView acceptTermsText, cancelButton, continueButton;

	JSONArray feeDueJsonArray = new JSONArray();
	JSONArray feeInstallmentJsonArray = new JSONArray();

	// Builds the payment details and the fee summary, then opens the payment gateway selection
	static void proceedToPayment(OfferFeeDueDetailsActivity activity) {
		if (activity.feeDueList != null && activity.feeDueList.size() > 0) {
			JSONArray paymentDetails = new JSONArray();
			JSONArray feeSummary = new JSONArray();

			// The first pass builds one payment line per due and, when GST applies, a second line
			// for the tax. Any exception, such as a non-numeric balance or concession, drops only
			// that item. That works because the object is added to the array only after all its
			// puts succeed.
			for (int i = 0; i < activity.feeDueList.size(); i++) {
				try {
					FeeDueItem item = activity.feeDueList.get(i);
					JSONObject feeObject = new JSONObject();
					feeObject.put("FeeAccountID", item.feeAccountId);
					feeObject.put("FineAmount", item.fineAmount);
					feeObject.put("PaymentTypeID", item.paymentTypeId);
					feeObject.put("AssignFeeTypeID", item.assignFeeTypeId);
					feeObject.put("FeeInstallmentID", item.feeInstallmentId);
					// The amount paid is balance minus concession, sent as a string. For example,
					// balance "1000" and concession "100" give "900.0".
					feeObject.put("PaidAmount",
							String.valueOf(Double.parseDouble(item.balance)
									- Double.parseDouble(item.concession)));
					feeObject.put("Quantity", 0);
					feeObject.put("IsGroupWise", 0);
					feeObject.put("StudentMiscFeeDetailsID",
							item.studentMiscFeeDetailsId);
					paymentDetails.put(feeObject);

					// GST is charged on the amount left after concession. For example, 900 with
					// gstPercentage 18 gives 900 × 0.18 = 162, so an extra line with PaymentTypeID
					// 10 is added. A zero or negative result adds no GST line.
					double gstAmount = (Double.parseDouble(item.balance) - Double
							.parseDouble(item.concession))
							* (item.gstPercentage / 100.0);
					if (gstAmount > 0.0) {
						JSONObject gstObject = new JSONObject();
						gstObject.put("FeeAccountID", item.feeAccountId);
						gstObject.put("FineAmount", 0);
						gstObject.put("PaymentTypeID", 10);
						gstObject.put("AssignFeeTypeID", item.gstAssignFeeTypeId);
						gstObject.put("FeeInstallmentID", item.feeInstallmentId);
						gstObject.put("PaidAmount", gstAmount);
						gstObject.put("Quantity", item.paymentTypeId);
						gstObject.put("IsGroupWise", 0);
						gstObject.put("StudentMiscFeeDetailsID",
								item.studentMiscFeeDetailsId);
						paymentDetails.put(gstObject);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The second pass builds the display summary from the same items and repeats the
			// balance and GST arithmetic. Here the GST value is stored even when it is zero.
			for (int i = 0; i < activity.feeDueList.size(); i++) {
				try {
					FeeDueItem item = activity.feeDueList.get(i);
					JSONObject summaryObject = new JSONObject();
					summaryObject.put("FeeType", item.feeType);
					summaryObject.put("InstallmentName", item.installmentName);
					summaryObject.put("Balance",
							String.valueOf(Double.parseDouble(item.balance)
									- Double.parseDouble(item.concession)));
					summaryObject.put("FeeInstallmentID", item.feeInstallmentId);
					summaryObject.put("Concession", item.concession);
					summaryObject.put("GST",
							(Double.parseDouble(item.balance) - Double
									.parseDouble(item.concession))
									* (item.gstPercentage / 100.0));
					feeSummary.put(summaryObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Uses the stored Activity field as the launching context. The academic year id
			// travels as a string.
			Intent intent = new Intent(activity.activity,
					SelectPaymentGateWayActivity.class);
			intent.putExtra("AcademicYearId",
					String.valueOf(activity.academicYearId));
			intent.putExtra("jsonarray", paymentDetails.toString());
			intent.putExtra("array", feeSummary.toString());
			intent.putExtra("payingAmount", activity.payingAmount);
			activity.startActivity(intent);
		} else {
			// Reached when feeDueList is null or empty, so no intent is started.
			AppUtils2.showAlertDialog(activity.activity, "Payment",
					"No dues are there");
		}
	}

	/**
	 * Uses the same three-part network check as onResume. Without a connection it only shows a
	 * toast.
	 */
	static void fetchBranchSettings(OfferFeeDueDetailsActivity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new BranchSettingsLoadTask(activity).execute();
		} else {
			Toast.makeText(activity.context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_fee_due_details);

		activity = this;
		context = activity.getApplicationContext();

		getSupportActionBar().setTitle("Offer Fee Due Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

		// Each read falls back to the field's current value, which at this point is null for the
		// strings and 0 for the ints.
		userId = preferences.getString("UseridKey", userId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
				studentEnrollmentId);
		enrollmentCode = preferences.getString("EnrollmentCode",
				enrollmentCode);
		branchId = preferences.getString("BranchIdKey", branchId);
		organizationId = preferences.getString("orgnizationIdKey",
				organizationId);
		academicYearId = preferences.getInt("AcademicYearId", academicYearId);
		classId = preferences.getInt("AcademicClassId", classId);

		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
		
		progressDialog = new LoadingDialog(activity);
		
		termsDialog = new Dialog(OfferFeeDueDetailsActivity.this);

		// requestWindowFeature must come before setContentView, because a window feature cannot be
		// requested once content has been added.
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
		// Not cancelable, so back presses and taps outside leave it open.
		termsDialog.setCancelable(false);
		termsCheckBox = (CheckBox) termsDialog
				.findViewById(R.id.chk_accept_terms_conditions);

		acceptTermsText = (TextView) termsDialog
				.findViewById(R.id.txv_accept_terms_conditions);
		cancelButton = (TextView) termsDialog
				.findViewById(R.id.btn_cancel);
		continueButton = (TextView) termsDialog
				.findViewById(R.id.btn_continue);

		// Starts unchecked with the continue button greyed out. The check listener receives the
		// activity, so it can reach both widgets.
		termsCheckBox.setChecked(false);
		continueButton.setBackgroundColor(ContextCompat
				.getColor(context, R.color.dark_gray));

		termsCheckBox
				.setOnCheckedChangeListener(new OfferFeeCheckedChangeListener(OfferFeeDueDetailsActivity.this));

		acceptTermsText.setOnClickListener(new TermsLinkClickListener2(OfferFeeDueDetailsActivity.this));
		cancelButton.setOnClickListener(new TermsDismissClickListener(OfferFeeDueDetailsActivity.this));
		continueButton.setOnClickListener(new TermsAcceptClickListener(OfferFeeDueDetailsActivity.this));
		
		payText = (TextView) findViewById(R.id.txv_pay);
		payingTotalAmountText = (TextView) findViewById(R.id.payingTotalAmount_tv);
		feePaidList = (ListView) findViewById(R.id.list_feepaiddetails);
		proceedPayButton = (Button) findViewById(R.id.proceed_pay_tv);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		payText.setTypeface(typeface);
		payingTotalAmountText.setTypeface(typeface);

		tableHeaders = (TableRow) findViewById(R.id.table_headers_offer);

		// The empty-state text and the list both start hidden.
		alertMessageText.setVisibility(View.GONE);
		feePaidList.setVisibility(View.GONE);

		proceedPayButton.setOnClickListener(new PayDuesClickListener(OfferFeeDueDetailsActivity.this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Blanks the total before fetching again, so an old amount is not left on screen during
		// the load.
		payingTotalAmountText.setText(" ");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			// Runs on every resume, including the first one after onCreate and every return from
			// another screen, so the dues are fetched again each time.
			new OfferFeeDetailsTask(OfferFeeDueDetailsActivity.this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Sets up the screen that lists fee dues for one fee account and turns the user's selection into a
 * payment request. onCreate reads the student's identifiers from shared preferences and the
 * FeeAccountId extra, and builds a terms dialog whose four controls get their own listener
 * classes. onResume starts FeeDueDetailsTask on every resume when a network is up. preparePayment
 * reads the static feeGroups list: each expanded group counts as selected, and it fills
 * paymentDetails and gstDetails from that group's children before starting FeePaymentTask. The
 * static current field and getInstance give other classes a way to reach the live screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static state (feeGroups, current, calibriTypeface) belongs to the class, not the instance,
 * so it outlives any one screen and is replaced when the next screen is created.
 */
public class FeeDueDetailsActivity extends AppCompatActivity {
	private static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.activity.FeeDueDetailsActivity";
	Context appContext;
	Activity activity;
	SharedPreferences prefs;
	LoadingDialog loader;

	String userId,enrollmentCode,studentEnrollmentId,organizationId,branchId;
	int academicClassId, academicYearId,feeAccountId;
	/**
	 * Shared list that preparePayment reads; a group whose expanded flag is set counts as
	 * selected, and each of its children becomes one payment row.
	 */
	public static ArrayList<ExpandableGroup> feeGroups = new ArrayList<ExpandableGroup>();
    TextView alertMessageText;
	public TextView payingTotalText;
	public TextView payText;
	public static Typeface calibriTypeface;
	ListView feeListView;
	
	public String pendingAmount = "0";
	String remarks ="";
	/**
	 * Both arrays are replaced on each preparePayment call, so they hold only the latest
	 * selection.
	 */
	JSONArray paymentDetails = new JSONArray();
	JSONArray gstDetails = new JSONArray();

	TableRow tableHeaders;
	/**
	 * Set in onCreate, so it points to the most recently created screen and is null until one
	 * exists.
	 */
	public static FeeDueDetailsActivity current;
	Button proceedButton;
	/**
	 * True after preparePayment when at least one group is expanded; this is what separates
	 * "nothing selected" from "send payment".
	 */
	boolean hasSelectedInstallment;
	
	Dialog termsDialog;
	CheckBox acceptCheckBox;
	TextView acceptTermsText,cancelButton,continueButton;
	
	/**
	 * Returns the last screen set by onCreate, or null if none has been created yet.
	 */
	public static FeeDueDetailsActivity getInstance() {
		return current;
	}

	// Builds the payment and GST rows for the selected installments and starts the payment request
	static void preparePayment(FeeDueDetailsActivity activity) {
		// Fresh arrays here keep a second tap from appending rows to those of an earlier attempt.
		activity.paymentDetails = new JSONArray();
		activity.gstDetails = new JSONArray();
		activity.hasSelectedInstallment = false;
		if (feeGroups != null && feeGroups.size() > 0) {
			for (int i = 0; i < feeGroups.size(); i++) {
				if (feeGroups.get(i).expanded) {
					activity.hasSelectedInstallment = true;
					for (int j = 0; j < feeGroups.get(i).children.size(); j++) {
						// Each child has its own try, so one bad child is logged and skipped while
						// the rest are still added.
						try {
							FeeDueItem installment = feeGroups.get(i).children.get(j);
							JSONObject object = new JSONObject();
							object.put("FeeAccountID", installment.feeAccountId);
							object.put("FineAmount", installment.fineAmount);
							object.put("PaymentTypeID", installment.paymentTypeId);
							object.put("AssignFeeTypeID", installment.assignFeeTypeId);
							object.put("FeeInstallmentID", installment.feeInstallmentId);
							object.put("PaidAmount", installment.balance);
							object.put("Quantity", 0);
							object.put("IsGroupWise", 0);
							object.put("StudentMiscFeeDetailsID", installment.studentMiscFeeDetailsId);
							activity.paymentDetails.put(object);
							// GST on the paid amount goes as a separate row
							double gstAmount = Double.valueOf(installment.balance) * (installment.gstPercentage / 100.0);
							// For example, a balance of "1000" at 18 percent gives 180.0 and adds
							// a row, while 0 percent gives 0.0 and adds none; a non-numeric
							// balance throws after the main row has already been put, so only the
							// GST row is lost.
							if (gstAmount > 0.0) {
								JSONObject gstObject = new JSONObject();
								gstObject.put("FeeAccountID", installment.feeAccountId);
								gstObject.put("FineAmount", 0);
								// The GST row uses a fixed PaymentTypeID, and its Quantity field
								// carries the installment's own payment type id.
								gstObject.put("PaymentTypeID", 10);
								gstObject.put("AssignFeeTypeID", installment.gstAssignFeeTypeId);
								gstObject.put("FeeInstallmentID", installment.feeInstallmentId);
								gstObject.put("PaidAmount", gstAmount);
								gstObject.put("Quantity", installment.paymentTypeId);
								gstObject.put("IsGroupWise", 0);
								gstObject.put("StudentMiscFeeDetailsID", installment.studentMiscFeeDetailsId);
								activity.paymentDetails.put(gstObject);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The second pass runs only if the first found a selection, and it walks the same
			// expanded groups to build one summary row for each installment.
			if (activity.hasSelectedInstallment) {
				activity.hasSelectedInstallment = false;
				for (int i = 0; i < feeGroups.size(); i++) {
					if (feeGroups.get(i).expanded) {
						activity.hasSelectedInstallment = true;
						for (int j = 0; j < feeGroups.get(i).children.size(); j++) {
							try {
								FeeDueItem installment = feeGroups.get(i).children.get(j);
								JSONObject object = new JSONObject();
								object.put("FeeType", installment.feeType);
								object.put("InstallmentName", installment.installmentName);
								// Balance is the balance due plus the fine, e.g. "500" + "50"
								// gives 550.0; a non-numeric amount skips this row only.
								object.put("Balance", Double.parseDouble(installment.balance) + Double.parseDouble(installment.fineAmount));
								object.put("FeeInstallmentID", installment.feeInstallmentId);
								// Uses the same formula as the GST row above, so a balance of
								// "1000" at 18 percent again gives 180.0.
								object.put("GST", Double.valueOf(installment.balance).doubleValue() * (installment.gstPercentage / 100.0));
								activity.gstDetails.put(object);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				// A network counts as usable only when one is active, available and connected;
				// otherwise a toast is shown and no request is sent.
				ConnectivityManager connectivityManager = (ConnectivityManager)activity.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
					FeePaymentTask task = new FeePaymentTask(activity);
					task.execute();
					return;
				}
				Toast.makeText(activity.appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
				return;
			}
			// The groups exist but none is expanded.
			AppUtils2.showAlertDialog(activity.activity, "Payment", "Please select installment to pay");
			return;
		}
		// Reached when feeGroups is null or empty.
		AppUtils2.showAlertDialog(activity.activity, "Payment", "Please select installment to pay");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fee_due_details);
		activity = this;
		appContext = activity.getApplicationContext();
		current = this;

        getSupportActionBar().setTitle("Fee Due Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

		// Each key's default is the field's current value, which is still null or 0 at this point,
		// so a missing key leaves it that way.
		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		userId = prefs.getString("UseridKey", userId);
		studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
		enrollmentCode = prefs.getString("EnrollmentCode", enrollmentCode);
		branchId = prefs.getString("BranchIdKey", branchId);
		organizationId = prefs.getString("orgnizationIdKey", organizationId);
		academicYearId = prefs.getInt("AcademicYearId", academicYearId);
		academicClassId = prefs.getInt("AcademicClassId", academicClassId);

		Bundle extrasObj = getIntent().getExtras();
		// If the extra is absent the account id is 0.
		feeAccountId = extrasObj.getInt("FeeAccountId", 0);

		calibriTypeface = Typeface.createFromAsset(appContext.getAssets(),"Calibri.ttf");

		loader = new LoadingDialog(activity);


		// Because the dialog cannot be cancelled, the back key and outside taps leave it open; it
		// closes only through its own buttons' listeners.
		termsDialog = new Dialog(this);
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
		termsDialog.setCancelable(false);
		acceptCheckBox = (CheckBox) termsDialog.findViewById(R.id.chk_accept_terms_conditions);
		acceptTermsText = (TextView) termsDialog.findViewById(R.id.txv_accept_terms_conditions);
		cancelButton = (TextView) termsDialog.findViewById(R.id.btn_cancel);
		continueButton = (TextView) termsDialog.findViewById(R.id.btn_continue);
		acceptCheckBox.setChecked(false);
		// Continue starts out dark gray, with the checkbox unchecked.
		continueButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.dark_gray));
		acceptCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));
		acceptTermsText.setOnClickListener(new TermsLinkClickListener(this));
		cancelButton.setOnClickListener(new DismissTermsDialogListener(this));
		continueButton.setOnClickListener(new ProceedToPaymentListener(this));

		payText = (TextView)findViewById(R.id.txv_pay);
		payingTotalText = (TextView)findViewById(R.id.payingTotalAmount_tv);
		
		feeListView = (ListView) findViewById(R.id.list_feepaiddetails);

		proceedButton = (Button) findViewById(R.id.proceed_pay_tv);
		
		
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");

		payText.setTypeface(calibriTypeface);
		payingTotalText.setTypeface(calibriTypeface);
		
		tableHeaders = (TableRow) findViewById(R.id.table_headers);
		alertMessageText.setVisibility(android.view.View.GONE);
		feeListView.setVisibility(android.view.View.GONE);
		
		// The proceed button's click is handled by ReloadFeesClickListener.
		proceedButton.setOnClickListener(new ReloadFeesClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();


		payingTotalText.setText(" ");
		ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			FeeDueDetailsTask task = new FeeDueDetailsTask(this);
			task.execute();
		}else {

			Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

	}
}

/*
 * Shows a student's outstanding fees and starts an online fee payment. onCreate reads the stored
 * student details from preferences and the payment details from the intent extras, such as the
 * amount, an optional transaction id and two JSON arrays. It takes the fee account id from the
 * first fee object and then calls setupPaymentView, which depends on those fields being set. When
 * the network is up it starts LoadPaymentGatewaysTask. onClick sends the proceed button to one of
 * two payment tasks, chosen by whether a transaction id was passed, and lets the dialog's buttons
 * either close the screen or run PayOnlineFeeTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.model.ContactInfo;
import com.dalbenia.incarnationsmontessori.model.IdNameItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String tag = "com.dalbenia.incarnationsmontessori.activity.SelectPaymentGateWayActivity";
    /**
     * Static handle set in onCreate to the most recently created instance of this screen.
     */
    public static Activity currentActivity;
    String paymentUrl = "";
    String databaseUrl;
    Dialog paymentDialog;
    TextView dialogMessageView;
    Button cancelButton;
    Button proceedAnywayButton;
    private ConnectivityManager connectivityManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Zero means no card type or bank is chosen yet, and onClick refuses to proceed while it stays
     * zero.
     */
    int selectedPaymentIndex = 0;
    String userId;
    String classId;
    String studentEnrollmentId;
    String academicYearId;
    String organizationId;
    String branchId;
    String enrollmentCode;
    TextView branchView;
    TextView studentNameView;
    TextView classNameView;
    TextView enrollmentCodeView;
    TextView amountView;
    TextView transactionIdView;
    TextView alertMessageView;
    RadioGroup paymentTypeGroup;
    Button proceedButton;
    LinearLayout transactionIdLayout;
    LinearLayout taxesLayout;
    ArrayList<IdNameItem> feeItems = new ArrayList<IdNameItem>();
    LoadingDialog utilsHelper;
    Typeface typeface;
    SchoolDatabaseHelper paymentTask = null;

    String branchName;
    String enrollmentCodeText;
    String className;
    String sectionName;
    String studentName;
    String paymentInfo;
    String feeType;
    String payingAmount;
    int transport;
    int feeAccountId;
    String transactionId;
    TableLayout feeTable;
    String feeJson;
    String arrayJson;
    private SpannableString noteText;
    /**
     * Prints at most one decimal digit and no trailing ".0", so 500.0 shows as "500" and 1250.75
     * shows as "1250.8".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.#");
    /**
     * ContactInfo is reused as a triple: name holds the installment name, phone the fee type and
     * email the balance.
     */
    ArrayList<ContactInfo> installments = new ArrayList<ContactInfo>();

    /**
     * Overwritten for each table row, so after setupPaymentView these hold the last installment's
     * values.
     */
    String installmentName;
    String balance;

    /**
     * Binds the dialog and screen views, fills the fee table from arrayJson and shows the summary
     * texts. It reads arrayJson, payingAmount, transactionId and the student fields, so it must
     * run after onCreate has loaded them.
     */
    private void setupPaymentView() {
        paymentDialog = new Dialog(this);
        paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        paymentDialog.setContentView(R.layout.dialog_payonline);
        // The dialog cannot be dismissed by back or by touching outside it, so it only closes
        // through its two buttons, which both go through onClick.
        paymentDialog.setCancelable(false);
        dialogMessageView = (TextView) paymentDialog.findViewById(R.id.txv_text);
        cancelButton = (Button) paymentDialog.findViewById(R.id.btn_cancel);
        proceedAnywayButton = (Button) paymentDialog.findViewById(R.id.btn_proceed_anyway);
        dialogMessageView.setTypeface(typeface);
        cancelButton.setTypeface(typeface, Typeface.BOLD);
        proceedAnywayButton.setTypeface(typeface, Typeface.BOLD);
        cancelButton.setOnClickListener(this);
        proceedAnywayButton.setOnClickListener(this);

        alertMessageView = (TextView) findViewById(R.id.alert_message_text);
        alertMessageView.setText("Currently Online payment facility is not available.Please pay at school.");
        alertMessageView.setVisibility(View.GONE);
        alertMessageView.setTypeface(typeface);
        feeTable = (TableLayout) findViewById(R.id.tl_feedetails);
        proceedButton = (Button) findViewById(R.id.proceed_pay_tv);
        utilsHelper = new LoadingDialog(this);
        branchView = (TextView) findViewById(R.id.branch);
        studentNameView = (TextView) findViewById(R.id.studentname);
        classNameView = (TextView) findViewById(R.id.classname);
        enrollmentCodeView = (TextView) findViewById(R.id.enrollmentcode);
        amountView = (TextView) findViewById(R.id.amount);
        transactionIdView = (TextView) findViewById(R.id.txv_transaction_id);
        paymentTypeGroup = (RadioGroup) findViewById(R.id.paymenttype);
        transactionIdLayout = (LinearLayout) findViewById(R.id.ll_transaction_id);
        taxesLayout = (LinearLayout) findViewById(R.id.ll_inclusive_taxes);
        // Every installment is parsed before any row is added, so a JSONException in the parsing
        // loop leaves the table empty instead of half filled.
        try {
            feeTable.removeAllViews();
            JSONArray jsonArray = new JSONArray(arrayJson);
            installments.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each object needs InstallmentName, FeeType and Balance; getString throws
                // JSONException when a key is missing.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String installment = jsonObject.getString("InstallmentName");
                String feeType = jsonObject.getString("FeeType");
                String balance = jsonObject.getString("Balance");
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.name = installment;
                contactInfo.phone = feeType;
                contactInfo.email = balance;
                installments.add(contactInfo);
            }

            // One table row per installment: "<installment>-<fee type> :<balance>"
            for (int i = 0; i < installments.size(); i++) {
                // This assigns the field feeType; the local of the same name in the loop above
                // existed only inside that loop.
                feeType = installments.get(i).phone;
                installmentName = installments.get(i).name;
                balance = installments.get(i).email;

                // Balance must be a numeric string. For example, "Term 1", "Tuition" and "1500.50"
                // give the row text "Term 1-Tuition :1500.5".
                float amt = Float.parseFloat(balance);

                TableRow newFeeTypeRow = new TableRow(this);
                String feetype = installmentName + "-" + feeType + " :" + amountFormat.format(amt);

                TextView textview = new TextView(this);
                // Zero width with weight 1 lets the single cell take the whole row width.
                textview.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 1.0f));
                textview.setText(feetype);
                textview.setTextSize(15);
                textview.setTextColor(getResources().getColor(R.color.black));
                textview.setTypeface(typeface);
                textview.setGravity(Gravity.LEFT);
                textview.setPadding(10, 10, 10, 10);
                newFeeTypeRow.addView(textview);

                feeTable.addView(newFeeTypeRow);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        noteText = new SpannableString("Note");
        noteText.setSpan(new UnderlineSpan(), 0, noteText.length(), 0);
        // payingAmount must hold a number; for example "2000" is later shown as ": Rs.2000".
        float amount1 = Float.parseFloat(payingAmount);
        branchView.setText(branchName);
        studentNameView.setText(": " + studentName);
        enrollmentCodeView.setText(": " + enrollmentCodeText);
        classNameView.setText(": " + className);

        // The transaction id row and the inclusive-taxes row are shown together only when a
        // non-empty transaction id came in the extras.
        if (transactionId != null && transactionId.length() > 0) {
            transactionIdView.setText(": " + transactionId);
            transactionIdLayout.setVisibility(View.VISIBLE);
            taxesLayout.setVisibility(View.VISIBLE);
        } else {
            transactionIdLayout.setVisibility(View.GONE);
            taxesLayout.setVisibility(View.GONE);
        }

        amountView.setText(": Rs." + amountFormat.format(amount1));

        branchView.setTypeface(typeface);
        studentNameView.setTypeface(typeface);
        enrollmentCodeView.setTypeface(typeface);
        classNameView.setTypeface(typeface);
        transactionIdView.setTypeface(typeface);
        amountView.setTypeface(typeface);
        proceedButton.setTypeface(typeface);

        proceedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Proceed requires a chosen payment option and then picks a task by the transaction id. A
        // payment task starts only when the active network exists, is available and is connected;
        // otherwise a toast is shown.
        if (view == proceedButton) {
            if (selectedPaymentIndex == 0) {
                new AlertDialog.Builder(this)
                        .setMessage("Please select card Type/Bank")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogCancelListener(this))
                        .show();
            } else {
                // A non-empty transaction id leads to PayOnlineSchoolStoreTask; an empty one leads
                // to PayOnlineNewFeeTask.
                if (transactionId != null && transactionId.length() > 0) {
                    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when there is no active network, so the
                    // null test must come first to guard the later calls.
                    if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected())
                    {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        new PayOnlineSchoolStoreTask(this).execute();
                    }
                } else {
                    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        new PayOnlineNewFeeTask(this).execute();
                    }
                }
            }
        } else if (view == cancelButton) {
            if (paymentDialog != null && paymentDialog.isShowing()) {
                paymentDialog.dismiss();
            }

            // Cancelling leaves the whole payment screen, not just the dialog.
            finish();

        } else if (view == proceedAnywayButton) {
            if (paymentDialog != null && paymentDialog.isShowing()) {
                paymentDialog.dismiss();
            }
            // Proceed-anyway closes the dialog first, so the network toast or the task shows over
            // the plain screen.
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            } else {
                new PayOnlineFeeTask(this).execute();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateways);
        AppUtils2.applyStatusBarColor(this.getApplicationContext(), this.getWindow(), this.getSupportActionBar());
        // Set before any task starts, so code reaching the screen through this field sees this
        // instance.
        currentActivity = this;
        typeface = AppUtils.loadCalibriTypeface(this);
        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = AppUtils.getPreferences(this);
        prefsEditor = prefs.edit();
        // These fields are still unset here, so a missing preference key yields null.
        databaseUrl = prefs.getString("DatabaseURL", databaseUrl);
        userId = prefs.getString("UseridKey", userId);
        classId = prefs.getString("ClassidKey", classId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        enrollmentCode = prefs.getString("EnrollmentCode", enrollmentCode);
        branchId = prefs.getString("BranchIdKey", branchId);
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        branchName = prefs.getString("branchnameKey", branchName);
        // Reads the same key as enrollmentCode; this copy is the one shown on screen.
        enrollmentCodeText = prefs.getString("EnrollmentCode", enrollmentCodeText);
        studentName = prefs.getString("Name", studentName);
        className = prefs.getString("Class", className);
        sectionName = prefs.getString("SectionNameKey", sectionName);
        paymentUrl = getResources().getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";
        // Extras are assumed present. AcademicYearId defaults to "0" and transactionId to an empty
        // string, which selects the new-fee path in onClick.
        Bundle extras = getIntent().getExtras();
        academicYearId = extras.getString("AcademicYearId", "0");
        transactionId = extras.getString("transactionId", "");
        payingAmount = extras.getString("payingAmount", payingAmount);
        transport = extras.getInt("transport", transport);
        feeJson = extras.getString("jsonarray", feeJson);
        arrayJson = extras.getString("array", arrayJson);

        // The fee account id comes only from the first fee object. An empty array throws
        // JSONException, which is caught here, and feeAccountId stays 0.
        try {
            JSONArray jsonArray = new JSONArray(feeJson);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            feeAccountId = jsonObject.getInt("FeeAccountID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must follow the extras reads above, because the view setup parses arrayJson and
        // payingAmount.
        setupPaymentView();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            new LoadPaymentGatewaysTask(this).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the back key.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

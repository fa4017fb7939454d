/*
 * Shows fee totals and a fee details list that can be grouped three ways, chosen from a spinner.
 * onCreate reads the user, enrollment, branch, organization and section ids, plus the academic
 * year and class ids saved by the two fee screens' list selection, from shared preferences. It
 * then binds the views and fills the spinner with the three grouping options, whose selections go
 * to FeeFilterItemSelectedListener. Each static load method checks the active network and starts
 * FeeTypeWiseTask, InstallmentWiseTask or LoadMonthlyFeeDetailsTask, and shows a toast when
 * offline. The most recently created instance is kept in the static instance field.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.NamedItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class FeeDetailsActivity extends AppCompatActivity {

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
    private static final String className = "com.dalbenia.incarnationsmontessori.activity.FeeDetailsActivity";

    Context context;
    Activity activity;
    ConnectivityManager connectivityManager;

    String userId = "0";
    String enrollmentCode = "";
    String enrollmentId = "0";
    String organizationId = "0";
    String sectionId = "0";
    String branchId = "0";
    int selectedType = -1;
    int academicYearId, academicClassId;

    /**
     * Static handle to the most recently created activity; onCreate sets it, and nothing here
     * clears it.
     */
    public static FeeDetailsActivity instance;
    public static Typeface typeface;

    /**
     * Spinner options, rebuilt in onCreate; each option's count holds its position, 0 to 2, in
     * this list.
     */
    ArrayList<NamedItem> typeOptions = new ArrayList<NamedItem>();

    TextView totalAmount, totalBalance, totalPaid, alertMessageText;
    ListView feeDetailsList;
	Spinner feeDetailsTypeSpinner;
	LoadingDialog loader;

    /**
     * Each of the three loaders looks up the connectivity service again into the shared field
     * before checking the network; they differ only in the task they start.
     */
    static void loadFeeTypeWise(FeeDetailsActivity activity) {
        activity.connectivityManager = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = activity.connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new FeeTypeWiseTask(activity).execute();
        }
        else {
            Toast.makeText(activity.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as loadFeeTypeWise, but it starts InstallmentWiseTask.
     */
    static void loadInstallmentWise(FeeDetailsActivity activity) {
        activity.connectivityManager = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = activity.connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new InstallmentWiseTask(activity).execute();
        }
        else {
            Toast.makeText(activity.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate, but it starts LoadMonthlyFeeDetailsTask.
     */
    static void loadDueMonthWise(FeeDetailsActivity activity) {
        activity.connectivityManager = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = activity.connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new LoadMonthlyFeeDetailsTask(activity).execute();
        }
        else {
            Toast.makeText(activity.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_details);

        activity = this;
        context = activity.getApplicationContext();
        instance = this;

        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // Opened through the application context under the same preferences name that FeeActivity
        // and FeeDetailsTabsActivity use, so their saved values are visible here.
        prefs = context.getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        userId = prefs.getString("UseridKey", userId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        enrollmentCode = prefs.getString("EnrollmentCode", enrollmentCode );
        branchId = prefs.getString("BranchIdKey", branchId);
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        sectionId = prefs.getString("BranchSectionIDKey", sectionId);
        // The int ids are the ones written by onNavigationItemSelected in FeeActivity or
        // FeeDetailsTabsActivity; if neither has run, the fields keep Java's default of 0.
        academicClassId = prefs.getInt("AcademicClassId", academicClassId);
        academicYearId = prefs.getInt("AcademicYearId", academicYearId);

        loader = new LoadingDialog(activity);

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

		this.totalAmount = (TextView) findViewById(R.id.totalAmount_tv);
		this.totalBalance = (TextView) findViewById(R.id.totalBalance_tv);
		this.totalPaid = (TextView) findViewById(R.id.totalPaid_tv);
		this.feeDetailsTypeSpinner = (Spinner) findViewById(R.id.spn_fee_details_type);

        loader = new LoadingDialog(activity);
        this.feeDetailsList = (ListView) findViewById(R.id.list_fee_details);

        this.alertMessageText = (TextView) findViewById(R.id.alert_message_text);
        // The no-data message is preset but starts hidden.
        this.alertMessageText.setText("No Data Available");
        this.alertMessageText.setVisibility(View.GONE);
        this.alertMessageText.setTypeface(typeface);

        this.totalAmount.setTypeface(typeface);
		this.totalBalance.setTypeface(typeface);
        this.totalPaid.setTypeface(typeface);

		feeDetailsTypeSpinner.setOnItemSelectedListener(new FeeFilterItemSelectedListener(this));
		// Clearing first keeps the list at exactly three options, even though the field was only
		// just initialised.
		typeOptions.clear();
		NamedItem typeOption = new NamedItem();
		typeOption.name = "Fee Type Wise";
		typeOption.count = 0;
		typeOptions.add(typeOption);

		typeOption = new NamedItem();
		typeOption.name = "Installment Wise";
		typeOption.count = 1;
		typeOptions.add(typeOption);

		typeOption = new NamedItem();
		typeOption.name = "Due Month Wise";
		typeOption.count = 2;
		typeOptions.add(typeOption);

		// ArrayAdapter renders each NamedItem through its toString, using customlayout for both
		// the closed spinner and its dropdown rows.
		ArrayAdapter<NamedItem> oAdapter = new ArrayAdapter<NamedItem>(
				context, R.layout.customlayout, typeOptions);
		oAdapter.setDropDownViewResource(R.layout.customlayout);
		feeDetailsTypeSpinner.setAdapter(oAdapter);

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only home is handled here, going back and consuming the event; every other item goes to
        // the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prefs is set in onCreate, which always runs before onResume, so it is not null here.
        String loginname = prefs.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", loginname);

        FirebaseAnalytics.getInstance(FeeDetailsActivity.this).logEvent("PAGE_FEE_DETAILS", params);
    }
}

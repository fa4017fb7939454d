/*
 * Sets up a screen of fee totals, an offer card, a list of fee accounts and four links, with an
 * action-bar list of academic years and classes. onCreate reads the stored enrollment, branch,
 * organization and academic year ids from shared preferences, binds the views and fonts, and
 * starts LoadPaymentClassesTask when the network is up. Choosing an entry in the action-bar list
 * saves its year and class ids and starts LoadFeeOfferTask. loadFeeAccounts starts
 * LoadFeePaymentTask behind the same network check. The four links open separate fee screens
 * through onClick.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the action-bar list set up in onCreate and for the four link texts
 * wired in onCreate.
 */
public class FeeActivity 
extends AppCompatActivity 
implements ActionBar.OnNavigationListener, View.OnClickListener{

	/**
	 * Static, so every FeeActivity instance shares it; each onCreate reassigns it.
	 */
	private static SharedPreferences prefs;
	private static final String className = "com.dalbenia.incarnationsmontessori.activity.FeeActivity";
    private ConnectivityManager connectivityManager;
    Activity activity;
    Context context;
    /**
     * Static font loaded from the Calibri.ttf asset in each onCreate and applied to every label,
     * with bold on the two action links.
     */
    private static Typeface typeface;
    TextView totalBalanceText, totalBalance, viewFeeDetails, availOfferText, offerName, offerProceed, viewTransactions, onlineTransactionsStatus, noDataText;
    NonScrollListView feeAccountsList;
    CardView offerCard;
    LoadingDialog loader;
    RelativeLayout mainLayout;

    /**
     * The ids default to "0" and are overwritten from shared preferences in onCreate;
     * academicYearIdValue must hold an integer string for findAcademicYearPosition to parse.
     */
    String branchId = "0";
    String enrollmentId  = "0";
    String organizationId = "0";
    String academicYearIdValue = "0";

    /**
     * Backing entries for the action-bar list: onNavigationItemSelected reads each entry's
     * quantity as the academic year id and its price as the academic class id.
     */
    List<ProductDetail> accounts = new ArrayList<ProductDetail>();
    int academicYearId, academicClassId;
    static SharedPreferences.Editor prefsEditor;

    // Position of the stored academic year in the list, or 0 if it is not there
    static int findAcademicYearPosition(FeeActivity activity, List<ProductDetail> list) {
        // Linear scan for the first entry whose quantity equals the stored year id; for example,
        // stored "5" with quantities [3, 5, 7] gives 1. A miss also gives 0, which matches a hit
        // on the first entry, and a non-numeric stored value makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < list.size(); i++) {
            if (Integer.parseInt(activity.academicYearIdValue) == list.get(i).quantity.intValue()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Starts LoadFeePaymentTask only when the active network is present, available and connected;
     * otherwise it shows a toast and does not retry.
     */
    static void loadFeeAccounts(FeeActivity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new LoadFeePaymentTask(activity).execute();
        }
        else {
            Toast.makeText(activity.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onNavigationItemSelected(int itemId, long id){
        // itemId is the selected position and indexes accounts directly, so accounts must be in
        // the same order as the navigation list; a position past its end throws
        // IndexOutOfBoundsException.
        academicYearId = accounts.get(itemId).quantity;
        academicClassId = accounts.get(itemId).price;
        // FeeDetailsActivity reads these keys back as its academic year and class; commit writes
        // synchronously, so the values are saved before the offer task starts.
        prefsEditor.putInt("AcademicYearId", academicYearId);
        prefsEditor.putInt("AcademicClassId", academicClassId);
        prefsEditor.commit();

        // When offline, the offer reload is skipped with a toast, but the new ids stay saved.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new LoadFeeOfferTask(FeeActivity.this).execute();
        }
        else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

	@Override
	public void onBackPressed(){
		this.finish();
		super.onBackPressed();
	}

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Views are matched by identity; a click from any other view leaves intent null and starts
        // nothing.
        if (v == viewFeeDetails)
            intent = new Intent(context, FeeDetailsActivity.class);
        else if (v == offerProceed)
            intent = new Intent(context, OfferFeeDueDetailsActivity.class);
        else if (v == viewTransactions)
            intent = new Intent(context, FeeTransactionDetailsActivity.class);
        else if (v == onlineTransactionsStatus)
            intent = new Intent(context, FeeTransactionStatusActivity.class);
        if (intent != null)
            startActivity(intent);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee);

        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // prefs and prefsEditor are static and are replaced on every creation, so
        // onNavigationItemSelected uses the editor of the most recently created instance.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();

		activity = this;
		context = getApplicationContext();

        // Keys that were never stored keep the "0" defaults from the fields.
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        branchId = prefs.getString("BranchIdKey", branchId);
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        academicYearIdValue = prefs.getString("AcademicyearIdKey", academicYearIdValue);

        loader = new LoadingDialog(FeeActivity.this);

		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // List navigation mode makes the action bar show the year and class list whose selections
        // arrive in onNavigationItemSelected.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        this.mainLayout = (RelativeLayout) this.findViewById(R.id.rl_main);;
        this.totalBalanceText = (TextView) this.findViewById(R.id.txv_total_balance_text);
        this.totalBalance = (TextView) this.findViewById(R.id.txv_total_balance);
        this.viewFeeDetails = (TextView) this.findViewById(R.id.txv_view_fee_details);
        this.availOfferText = (TextView) this.findViewById(R.id.txv_avail_offer_text);
        this.offerName = (TextView) this.findViewById(R.id.txv_offer_name);
        this.offerProceed = (TextView) this.findViewById(R.id.txv_offer_proceed);
        this.viewTransactions = (TextView) this.findViewById(R.id.txv_view_transactions);
        this.onlineTransactionsStatus = (TextView) this.findViewById(R.id.txv_online_transactions_status);
        this.noDataText = (TextView) this.findViewById(R.id.txv_no_data);
        this.feeAccountsList = (NonScrollListView) this.findViewById(R.id.lst_fee_accounts);
        this.feeAccountsList.setDividerHeight(0);
        this.offerCard = (CardView) this.findViewById(R.id.cv_offer);

        // mainLayout, the account list and the no-data text start hidden, and this class never
        // sets them visible again.
        mainLayout.setVisibility(View.GONE);
        this.feeAccountsList.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        this.totalBalanceText.setTypeface(typeface);
        this.totalBalance.setTypeface(typeface);
        this.viewFeeDetails.setTypeface(typeface, Typeface.BOLD);
        this.availOfferText.setTypeface(typeface);
        this.offerName.setTypeface(typeface);
        this.offerProceed.setTypeface(typeface, Typeface.BOLD);
        this.viewTransactions.setTypeface(typeface);
        this.onlineTransactionsStatus.setTypeface(typeface);
        this.noDataText.setTypeface(typeface);

        // All four links route through onClick, which picks the target screen.
        this.viewFeeDetails.setOnClickListener(this);
        this.offerProceed.setOnClickListener(this);
        this.viewTransactions.setOnClickListener(this);
        this.onlineTransactionsStatus.setOnClickListener(this);

        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Same check as in loadFeeAccounts; when offline, nothing is loaded and the hidden views
        // stay hidden.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            new LoadPaymentClassesTask(FeeActivity.this).execute();
        }
        else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes back and consumes the event. Logout only shows a confirmation dialog, then
        // breaks out to the superclass call, whose result is returned.
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want logout?");
                builder.setPositiveButton("YES", new LogoutClickListener(FeeActivity.this));
                builder.setNegativeButton("NO", new CancelDialogClickListener(FeeActivity.this));
                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the login name from preferences on each resume, so every page-view event carries
        // the current name, or an empty string if none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        String loginname = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", loginname);

        FirebaseAnalytics.getInstance(FeeActivity.this).logEvent("PAGE_FEE_ACCOUNTS", params);
    }
}

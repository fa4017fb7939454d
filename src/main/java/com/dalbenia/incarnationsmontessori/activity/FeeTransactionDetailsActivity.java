/*
 * Shows the student's fee transactions in a list and opens a receipt for the one that is tapped.
 * onCreate reads the student and branch identifiers from shared preferences, sets up a
 * pull-to-refresh list with pulling turned off, and calls fetchTransactions. onResume logs an
 * analytics page event and calls fetchTransactions again, so the first showing sends two requests.
 * Taps come back through onTransactionClick, because the activity implements
 * TransactionClickListener. That method builds a receipt URL and starts
 * FeeTransactionReceiptActivity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.TransactionClickListener;
import com.dalbenia.incarnationsmontessori.adapter.TransactionAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class FeeTransactionDetailsActivity extends AppCompatActivity implements TransactionClickListener{
	public String logTag = FeeTransactionDetailsActivity.class.getName();
	Context appContext;
	Activity activity;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	LoadingDialog loader;

	String userId,enrollmentId,branchId,branchGuid,studentGuid;
	int academicClassId, academicYearId;
	/**
	 * Static, so the list is shared through the class and not tied to one screen.
	 */
	public static ArrayList<FeeTransactionDetailsModelClass> transactions = new ArrayList<>();
    TextView alertMessageText;
	public static Typeface calibriTypeface;
	PullToRefreshListView refreshList;
	ListView transactionListView;

	TransactionAdapter adapter;
	/**
	 * Holds this activity, which receives transaction taps through onTransactionClick.
	 */
	TransactionClickListener transactionClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feetransactiondetails);
		activity = this;
		appContext = activity.getApplicationContext();
		transactionClickListener = this;

		getSupportActionBar().setTitle("Fee Transactions");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		userId = prefs.getString("UseridKey", userId);
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		branchId = prefs.getString("BranchIdKey", branchId);
		// If these keys are missing, both GUIDs fall back to the user id that was read just above.
		branchGuid = prefs.getString("BranchGUID",userId);
		studentGuid= prefs.getString("StudentGUID",userId);
		academicYearId = prefs.getInt("AcademicYearId", academicYearId);
		academicClassId = prefs.getInt("AcademicClassId", academicClassId);
		
		Log.v(logTag, "StudentEnrollmentID ::"+enrollmentId);
		
		calibriTypeface = Typeface.createFromAsset(appContext.getAssets(),"Calibri.ttf");
		loader = new LoadingDialog(activity);
		refreshList = (PullToRefreshListView)findViewById(R.id.tl_feepaiddetails);
		
		alertMessageText = (TextView)findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);
		
		alertMessageText.setTypeface(calibriTypeface);
		refreshList.setOnRefreshListener(new FeeTransactionDetailsRefreshListener(this));
		// Pulling is off, so the refresh listener set above is not triggered by a pull gesture.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		transactionListView = refreshList.d;

		refreshList.setVisibility(View.VISIBLE);
		// onResume, which runs right after this, fetches again.
		fetchTransactions();
	}
	
	private ConnectivityManager connectivityManager;
	/**
	 * Hides the empty-list message before each request; with no usable network it shows a toast
	 * and sends nothing.
	 */
	private void fetchTransactions() {
		alertMessageText.setVisibility(View.GONE);
		connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			FeeTransactionDetailsTask transactionDetailsTask = new FeeTransactionDetailsTask(this);
			transactionDetailsTask.execute();
		}else {

			Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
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
	public final void onTransactionClick(FeeTransactionDetailsModelClass transaction)
	{
		// The receipt URL is built on the payonline_url resource; the transaction's branch GUID
		// is sent as bid, and the receipt activity loads only URLs under that base.
		String receiptUrl = getString(R.string.payonline_url)+ "/Receipt/PrintReceipt_NewWeb?bid="+transaction.branchGuid+"&mcbtransactionid="+transaction.mcbTransactionId+"&sid="+
			this.studentGuid+"&receipttype=1&aid="+this.academicYearId+"&iscancel=false&PaymentModeID="+transaction.paymentModeId+"&MainReceiptType=1&ismapp=1";

		// The transaction id goes along with the URL; the receipt screen uses it as the name of
		// the saved PDF file.
		Intent transactionReceiptIntent = new Intent(appContext,FeeTransactionReceiptActivity.class);
		transactionReceiptIntent.putExtra("PaymentReceiptDownloadUrl", receiptUrl);
		transactionReceiptIntent.putExtra("TransactionId", transaction.mcbTransactionId);
		startActivity(transactionReceiptIntent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The user name defaults to an empty string when it is not stored.
		String userName = prefs.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTIONS", params);

		// Refetches on every return, for example when coming back from a receipt.
		fetchTransactions();
	}
}

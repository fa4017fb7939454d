/*
 * Shows the fee transaction status screen, using the same layout as the transaction list screen.
 * onCreate reads the student and branch identifiers from shared preferences, sets up a
 * pull-to-refresh list with pulling turned off, and calls fetchStatus. onResume logs an analytics
 * page event and calls fetchStatus again, so the first showing sends two requests. fetchStatus
 * starts FeeTransactionStatusTask only when a network is usable.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class FeeTransactionStatusActivity extends AppCompatActivity {
	public String logTag = FeeTransactionStatusActivity.class.getName();
	Context appContext;
	Activity activity;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	LoadingDialog loader;

	/**
	 * Filled in onCreate from preferences; a missing key leaves null or 0, because the defaults
	 * are the fields' own unset values.
	 */
	String userId,enrollmentId,branchId;
	int academicClassId, academicYearId;
    TextView alertMessageText;
	public static Typeface calibriTypeface;
	PullToRefreshListView refreshList;
	ListView transactionListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the transaction list, so the list id and the alert text id are shared
		// with that screen.
		setContentView(R.layout.fragment_feetransactiondetails);
		activity = this;
		appContext = activity.getApplicationContext();

		getSupportActionBar().setTitle("Fee Transaction Status");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		userId = prefs.getString("UseridKey", userId);
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		branchId = prefs.getString("BranchIdKey", branchId);
		academicYearId = prefs.getInt("AcademicYearId", academicYearId);
		academicClassId = prefs.getInt("AcademicClassId", academicClassId);

		calibriTypeface = Typeface.createFromAsset(appContext.getAssets(),"Calibri.ttf");
		loader = new LoadingDialog(activity);
		refreshList = (PullToRefreshListView)findViewById(R.id.tl_feepaiddetails);

		alertMessageText = (TextView)findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);

		alertMessageText.setTypeface(calibriTypeface);
		refreshList.setOnRefreshListener(new FeeTransactionStatusRefreshListener(this));
		// Pulling is off, so the refresh listener set above is not triggered by a pull gesture.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		transactionListView = refreshList.d;

		refreshList.setVisibility(View.VISIBLE);
		// onResume, which runs right after this, calls fetchStatus again.
		fetchStatus();
	}

	private ConnectivityManager connectivityManager;
	/**
	 * Hides the empty-list message first, then starts the task only when a network is active,
	 * available and connected; otherwise it shows a toast.
	 */
	private void fetchStatus() {
		alertMessageText.setVisibility(View.GONE);
		connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			FeeTransactionStatusTask transactionDetailsTask = new FeeTransactionStatusTask(this);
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
	public void onResume() {
		super.onResume();
		// The user name defaults to an empty string when it is not stored.
		String userName = prefs.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTION_STATUS", params);

		// Refetches the status each time the screen returns to the foreground.
		fetchStatus();
	}
}

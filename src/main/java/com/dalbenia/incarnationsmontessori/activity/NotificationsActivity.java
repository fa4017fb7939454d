/*
 * Shows notifications for the stored user under three fixed tabs, General, Attendance and
 * Transport, coloured with a saved theme colour. onCreate builds the tabs, reads the user id and
 * colour from shared preferences, hooks a tab selection listener and then triggers the first load.
 * The refresh menu item triggers the same load again. Loading runs as a background task that is
 * handed this activity, so it can reach the fields set here, such as userId, progressDialog and
 * the tabs. Each resume logs an analytics page event with the stored user name, and stopping
 * closes any loading dialog still on screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class NotificationsActivity extends AppCompatActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "com.dalbenia.incarnationsmontessori.activity.NotificationsActivity";

	TabLayout tabLayout;
	ViewPager viewPager;

	SharedPreferences preferences;
	/**
	 * Stays "0" when no user id is stored, because the preference lookup in onCreate uses this
	 * value as its fallback.
	 */
	String userId = "0";
	LoadingDialog progressDialog;

	private AppCompatActivity activity;
	Context context;
	private ConnectivityManager connectivityManager;

	private int primaryColor;

	/**
	 * Starts a load only when there is an active network that reports itself both available and
	 * connected. getActiveNetworkInfo returns null when there is no default network, so the null
	 * test must come first. Otherwise a short toast is shown and nothing is fetched. It reads
	 * context, so it must not run before onCreate assigns it.
	 */
	private void loadNotifications() {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new NotificationsLoadTask(this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notifications_tabs);
		context = getApplicationContext();
		activity = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar();

		getSupportActionBar().setTitle("Notifications");
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		viewPager = (ViewPager) findViewById(R.id.pager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);

		tabLayout.addTab(tabLayout.newTab().setText("General"));
		tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
		tabLayout.addTab(tabLayout.newTab().setText("Transport"));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		progressDialog = new LoadingDialog(this);

		userId = preferences.getString("UseridKey", userId);

		// Falls back to the foundation colour resource when no theme colour has been saved.
		primaryColor = preferences
				.getInt("primary_color", getResources().getColor(
						R.color.IncarnationsFoundationColor));

		tabLayout.setBackgroundColor(primaryColor);
		tabLayout.setOnTabSelectedListener(new NotificationsTabSelectedListener(this));

		// Runs last so that preferences, the loading dialog and the tab listener are all ready
		// before the task starts.
		loadNotifications();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.refresh_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_refresh) {
			// Refresh repeats the network check and the load, then falls through to return the
			// superclass result.
			loadNotifications();
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering Logging Activity
		SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		String userName = preferences.getString("usernamekey", "");

		Bundle params = new Bundle();
		params.putString("user_name", userName);

		FirebaseAnalytics.getInstance(this).logEvent(
				"PAGE_NOTIFICATIONS",
				params);
	}
	
	@Override
	protected void onStop() {
		// The loading dialog is tied to this activity's window, so it is closed whenever the
		// screen stops, whether or not a load is still running.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		super.onStop();
	}
}

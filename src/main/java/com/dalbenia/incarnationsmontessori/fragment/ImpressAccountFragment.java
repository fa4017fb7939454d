/*
 * Screen for the impress account. It reads the student enrollment and branch IDs from shared
 * preferences, hides the details and no-data views, adds "Deposits" and "Transactions" tabs tinted
 * with the stored primary color, and hands tab changes to TabSelectionListener. It then starts
 * FeeDetailsTask when a network is connected, or shows a toast otherwise. prefs is public and
 * static, so other classes can reach it and it holds whatever the latest onActivityCreated
 * assigned. onCreate asks for a menu so that onCreateOptionsMenu can hide the search item.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class ImpressAccountFragment extends Fragment {
	static final String className = ImpressAccountFragment.class.getName();

	Context context;
	/**
	 * Reassigned on every onActivityCreated; anything that reads it before the first call sees
	 * null.
	 */
	public static SharedPreferences prefs;
	Activity activity;

	TabLayout tabLayout;
	ViewPager viewPager;

	LoadingDialog helper;

	TextView depositsText, balanceText,noDataText;
	LinearLayout detailsLayout;

	private ConnectivityManager connectivityManager;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Both default to "0" when the matching key is missing.
	 */
	String studentEnrollmentId = "0";
	String branchId = "0";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = activity.getApplicationContext();
		helper = new LoadingDialog(activity);

		// The same file the other screens read.
		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
		branchId = prefs.getString("BranchIdKey", branchId);
		detailsLayout =(LinearLayout) getView().findViewById(R.id.ll_details);
		noDataText= (TextView) getView().findViewById(R.id.txv_no_data);

		detailsLayout.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);

		depositsText= (TextView) getView().findViewById(R.id.txv_deposits);
		balanceText= (TextView) getView().findViewById(R.id.txv_balance);

        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);

        tabLayout.addTab(tabLayout.newTab().setText("Deposits"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// Uses the stored primary_color when present, otherwise the app's ColorPrimary resource.
		tabLayout.setBackgroundColor(prefs.getInt("primary_color", getResources().getColor(R.color.ColorPrimary)));

		viewPager = (ViewPager) getView().findViewById(R.id.pager);
		tabLayout.setOnTabSelectedListener(new TabSelectionListener(ImpressAccountFragment.this));

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// A null active network info means there is no connection, which leads to the toast
		// instead of the request.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new FeeDetailsTask(ImpressAccountFragment.this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the host includes this fragment when it builds the options
		// menu.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The search item must already be in the host's menu; otherwise findItem returns null and
		// setVisible throws.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_impress_account, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		  ///  get logged in person name/// 
			 SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
			 String userName=pref.getString("usernamekey", "");
		     Bundle bundle = new Bundle();
			 bundle.putString("user_name", userName);
			 FirebaseAnalytics.getInstance(activity).logEvent("PAGE_" +
					"IMPRESS_ACCOUNT", bundle);


	}
	@Override
	public void onStart() {
		super.onStart();

	}
}

/*
 * Lists the parent concern tickets for one status id. The status id goes into the arguments so
 * that onActivityCreated can read it back, even after the system recreates the fragment.
 * onActivityCreated reads the stored user, enrollment and organization ids, hides both the list
 * and the empty text, and starts ServiceTicketsTask with this fragment when a network is
 * connected; otherwise only a toast is shown. Each resume logs an analytics page event with the
 * stored username.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class StatusWiseParentConcernsFragment extends Fragment {

	private ConnectivityManager cm;
	SharedPreferences prefs;
	Activity activity;
	Context context;
	String userId;
	String enrollmentId;
	LoadingDialog loadingDialog;
	ListView listView;
	private Typeface typeface;
	TextView emptyView;
	String orgId;
	/**
	 * Also kept in the arguments, so that a fragment the system recreates through the no-argument
	 * constructor gets it back.
	 */
	int statusId;
	/**
	 * Starts as an empty list.
	 */
	ArrayList<ServiceRequestTicket> concerns = new ArrayList<ServiceRequestTicket>();

	public StatusWiseParentConcernsFragment() {
	}

	@SuppressLint("ValidFragment")
	public StatusWiseParentConcernsFragment(int statusId) {
		this.statusId = statusId;
		Bundle arguments = new Bundle();
		arguments.putInt("StatusId", statusId);
		setArguments(arguments);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Overrides the constructor's value with the stored argument. A fragment built only
		// through the no-argument constructor has no arguments, so getArguments() would be null
		// here.
		statusId = getArguments().getInt("StatusId");
		activity = getActivity();
		context = activity.getApplicationContext();
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
		loadingDialog = new LoadingDialog(activity);
		prefs = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		// The current field values, which are null on first creation, are the fallbacks for
		// missing keys.
		userId = prefs.getString("UseridKey", userId);
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		orgId = prefs.getString("orgnizationIdKey", orgId);
		listView = (ListView) getView().findViewById(R.id.lst_concerns);
		emptyView = (TextView) getView().findViewById(R.id.txv_no_data);

		emptyView.setTypeface(typeface);

		// Both views start hidden. Nothing in this class makes either one visible.
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			new ServiceTicketsTask(StatusWiseParentConcernsFragment.this).execute();
		} else {
			Toast.makeText(context,
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_status_wise_parent_concerns,
				container, false);
	}

	@Override
	public void onResume() {
		// Logs PAGE_STATUS_WISE_CONCERN_FORM with the stored username, or an empty string if none
		// is stored. It relies on context and activity having been set in onActivityCreated, which
		// runs before onResume.
		super.onResume();
		SharedPreferences userPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String username = userPrefs.getString("usernamekey", "");
		Bundle fireBaseData = new Bundle();
		fireBaseData.putString("user_name", username);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_STATUS_WISE_CONCERN_FORM", fireBaseData);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}

/*
 * Shows a list of fee deposits passed in through the constructor, binding it to
 * ImpressAccountDepositsAdapter once the view exists, and logs a page view with the stored user
 * name on each resume.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.ImpressAccountDepositsAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDeposit;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImpressAccountDepositsFragment extends Fragment {
	private static final String className = ImpressAccountDepositsFragment.class.getName();
	
	Context context;
	Activity activity;
	
	ListView depositsList;
	
	/**
	 * Starts empty, so the no-argument constructor still gives the adapter a non-null list.
	 */
	ArrayList<FeeDeposit> deposits = new ArrayList<>();
	
	/**
	 * The system uses this constructor when it recreates the fragment, so a list passed to the
	 * other constructor is not kept then; the ValidFragment lint suppression permits that other
	 * constructor.
	 */
	public ImpressAccountDepositsFragment() {
	}
	
	public ImpressAccountDepositsFragment(ArrayList<FeeDeposit> deposits) {
		// Keeps the caller's list object itself; the adapter is built from it in
		// onActivityCreated.
		this.deposits = deposits;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = getActivity();
		context = activity.getApplicationContext();
		
		depositsList = (ListView) getView().findViewById(R.id.lst_deposits);
		// The adapter gets the application context, not the activity.
		ImpressAccountDepositsAdapter adapter = new ImpressAccountDepositsAdapter(context,deposits);
		depositsList.setAdapter(adapter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_impress_account_deposits, container, false);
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
					"IMPRESS_ACCOUNT_DEPOSITS", bundle);
				
						
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
}

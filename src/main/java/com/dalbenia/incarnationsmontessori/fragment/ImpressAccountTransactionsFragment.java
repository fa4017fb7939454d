/*
 * Shows a list of fee transactions passed in through the constructor, binding it to
 * ImpressAccountTransactionsAdapter once the view exists, and logs a page view with the stored
 * user name on each resume.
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
import com.dalbenia.incarnationsmontessori.adapter.ImpressAccountTransactionsAdapter;
import com.dalbenia.incarnationsmontessori.model.Transaction;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImpressAccountTransactionsFragment extends Fragment {
	private static final String className = ImpressAccountTransactionsFragment.class.getName();
	
	Context context;
	Activity activity;
	
	ListView transactionsList;
	
	/**
	 * Starts empty, so the no-argument constructor still gives the adapter a non-null list.
	 */
	ArrayList<Transaction> transactions = new ArrayList<>();
	
	/**
	 * The system uses this constructor when it recreates the fragment, so a list passed to the
	 * other constructor is not kept across recreation; the ValidFragment lint suppression permits
	 * that other constructor.
	 */
	public ImpressAccountTransactionsFragment() {
	}
	
	public ImpressAccountTransactionsFragment(ArrayList<Transaction> transactions) {
		// Keeps the caller's list object itself, so later changes the caller makes to it are seen
		// by this fragment.
		this.transactions = transactions;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = getActivity();
		context = activity.getApplicationContext();
		
		transactionsList = (ListView) getView().findViewById(R.id.lst_transactions);
		// The adapter gets the application context, not the activity.
		ImpressAccountTransactionsAdapter adapter = new ImpressAccountTransactionsAdapter(context,transactions);
		transactionsList.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_impress_account_transactions, container, false);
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
					"IMPRESSACCOUNT_TRANSACTIONS", bundle);

		
	}
	@Override
	public void onStart() {
		super.onStart();
	
	}

}

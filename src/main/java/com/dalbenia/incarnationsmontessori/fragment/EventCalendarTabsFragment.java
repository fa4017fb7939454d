/*
 * Hosts a two-tab screen, "School Calendar" and "Holidays", whose pages come from
 * EventCalendarPagerAdapter. onActivityCreated builds the tabs, colours the tab bar, and links the
 * tabs and the ViewPager in both directions. Swiping updates the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps go to TabPagerSelectListener together with the
 * pager.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.EventCalendarPagerAdapter;

public class EventCalendarTabsFragment extends Fragment {
	Context context;
	/**
	 * Public and static, so other classes can read these preferences once this fragment has run
	 * onActivityCreated.
	 */
	public static SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {


		super.onActivityCreated(savedInstanceState);

		context = getActivity().getApplicationContext();

		sharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = sharedPrefs.edit();

		TabLayout tabLayout = (TabLayout) getView().findViewById(
				R.id.tabs);

		tabLayout.addTab(tabLayout.newTab().setText("School Calendar"));
		tabLayout.addTab(tabLayout.newTab().setText("Holidays"));
		tabLayout.setTabGravity(0);
		// Uses the saved primary_color when one is present, and otherwise the ColorPrimary
		// resource.
		tabLayout.setBackgroundColor(sharedPrefs.getInt("primary_color",
				getResources().getColor(R.color.ColorPrimary)));

		final ViewPager viewPager = (ViewPager) getView().findViewById(
				R.id.pager);

		// The pager uses this fragment's child fragment manager, so the pages belong to this
		// fragment rather than to the activity.
		EventCalendarPagerAdapter pagerAdapter = new EventCalendarPagerAdapter(
				getChildFragmentManager(), tabLayout.getTabCount());

		// The pager adapter was given getTabCount(), which is two because both tabs are added
		// before it is built.
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabLayout));

		// The pager reference is handed to the listener so that a tab selection can be paired with
		// its page.
		tabLayout.setOnTabSelectedListener(new TabPagerSelectListener(this, viewPager));

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feetabs, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs the calendar page view on every resume of the tabs screen, with the stored user
		// name or an empty one.
		String username = context.getSharedPreferences("", Context.MODE_PRIVATE).getString(
				"usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", username);

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
				.getInstance(getActivity());
		mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR",
				params);

	}

	@Override
	public void onStart() {

		super.onStart();

	}
}

/*
 * Hosts the fee screens as four swipeable pages under a scrollable tab bar. onActivityCreated adds
 * the tabs, colours the bar, attaches a FeeDetailsPagerAdapter built on the child fragment
 * manager, and links pager and tabs in both directions: swipes move the tab indicator through
 * TabLayoutOnPageChangeListener, and tab taps go to FeeDetailsTabSelectedListener, which is given
 * the pager.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.FeeDetailsPagerAdapter;

public class FeeDetailsTabsFragment extends android.support.v4.app.Fragment{

	//**********BASIC************//

	Context context;
	SharedPreferences.Editor preferencesEditor;

	//********DATA*********//

	CharSequence tabTitles[]= new CharSequence[]{"FEE DUES", "FEE TRANSACTIONS"};
	public static SharedPreferences preferences;


	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_maintabs_new, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		// The static preferences field is replaced each time a tabs fragment is created.
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		TabLayout tablayout=(TabLayout)getView().findViewById(R.id.tabs);

		tablayout.addTab(tablayout.newTab().setText("Fee Details"));
		tablayout.addTab(tablayout.newTab().setText("Make Payment"));
		tablayout.addTab(tablayout.newTab().setText("Transactions"));
		tablayout.addTab(tablayout.newTab().setText("Online Transactions Status"));
		tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// The bar uses a stored primary_color and falls back to the app's ColorPrimary when none
		// is stored.
		tablayout.setBackgroundColor(preferences.getInt("primary_color", 
				getResources().getColor(R.color.ColorPrimary)));

		final ViewPager viewPager = (ViewPager)getView().findViewById(R.id.pager);
		android.support.v4.app.FragmentManager manager = getChildFragmentManager();
		// The page count is taken from the tab count (four here), so adding or removing a tab
		// changes the number of pages too.
		FeeDetailsPagerAdapter adapter = new FeeDetailsPagerAdapter(manager, tablayout.getTabCount());
		viewPager.setAdapter(adapter);

		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
		// The pager opens on index 1, the "Make Payment" tab, rather than the first tab.
		viewPager.setCurrentItem(1);

		tablayout.setOnTabSelectedListener(new FeeDetailsTabSelectedListener(this, viewPager));
	}

	@Override
	public void onStart() {

		super.onStart();
	}

}

/*
 * Hosts a two-tab messages screen. After the view is inflated, onActivityCreated builds the tabs,
 * colours the strip from a stored preference, and binds a ViewPager whose adapter is sized by the
 * tab count. Swipes update the selected tab through the page-change listener, and tab selections
 * go to MessagesTabSelectedListener, which is given the pager. Each resume logs a page-view
 * analytics event tagged with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dalbenia.incarnationsmontessori.adapter.MessagesPagerAdapter;

/**
 * Messages Tab host for SMS and Regular Messages
 *
 */
public class MessagesTabsFragment extends Fragment{

    private Activity activity;
    /**
     * Public and static, so it is reassigned each time onActivityCreated runs and stays reachable
     * from other classes after this fragment is gone.
     */
    public static SharedPreferences preferences;
    Context context;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity =  getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // Initilization
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("SMS Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Regular Messages"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Uses the stored "primary_color" int when present, otherwise the ColorPrimary resource,
        // so the strip follows a saved theme colour.
        tabLayout.setBackgroundColor(preferences.getInt("primary_color",getResources().getColor( R.color.ColorPrimary)));

        // Getting view pager
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);

        // Creating a tab adapter
        MessagesPagerAdapter adapter = new MessagesPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        // The tab count was read after both addTab calls, so the adapter is given 2, one page per
        // tab.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new MessagesTabSelectedListener(this, viewPager));
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.activity_maintabs_new, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on context set in onActivityCreated, which the fragment lifecycle runs before
        // onResume; a missing "usernamekey" is logged as an empty string.
        SharedPreferences prefs = context.getSharedPreferences("",Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MESSAGES_TABS", params);
    }
}

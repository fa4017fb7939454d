/*
 * Hosts a two-tab pager with tabs labelled Health Details and Health History. The pages come from
 * HealthPagerAdapter on the child fragment manager, and the tab count is passed as the page count.
 * Swiping a page updates the selected tab through TabLayoutOnPageChangeListener, and tab
 * selections go to HealthTabsListener, which is given the pager. The search menu item is hidden
 * while this fragment is shown.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.HealthPagerAdapter;

public class HealthTabsFragment extends Fragment {

    Context context;
    /**
     * The field is static, so it is reassigned on each onActivityCreated and is readable through
     * the class from outside it.
     */
    public static SharedPreferences preferences;
    private Activity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        final TabLayout tabLayout = (TabLayout) getView().findViewById(
                R.id.tabs);
        // The adapter is given getTabCount(), which is 2 here, so adding or removing a tab changes
        // the page count too.
        tabLayout.addTab(tabLayout.newTab().setText("Health Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Health History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab bar colour comes from the primary_color preference, falling back to the
        // ColorPrimary resource.
        tabLayout.setBackgroundColor(preferences.getInt("primary_color",
                getResources().getColor(R.color.ColorPrimary)));
        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        final HealthPagerAdapter adapter = new HealthPagerAdapter(
                getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // With this listener and the tab listener below, swipes and tab taps keep the pager and
        // the tabs in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new HealthTabsListener(this,viewPager));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The search action is hidden here; HandBookFragment makes it visible again.
        menuItem.setVisible(false);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_maintabs_new, container,
                false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // Each resume logs PAGE_HEALTH with the stored user name under user_name.
        String name = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_HEALTH", bundle);
    }

}

/*
 * Builds three tabs and a ViewPager backed by GatePassPagerAdapter, links the two in both
 * directions, and colours the tab strip from a stored colour. The options menu supplies the search
 * item and an action that opens RequestNewGatePassActivity. Every time the screen resumes, a
 * PAGE_GATE_PASS event with the stored username is logged.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.GatePassPagerAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Gate passes in three tabs: pre-approved (with today's pickup), pending and previous. The toolbar
 * search filters the list of the tabs, and a menu action requests a new gate pass.
 */
public class GatePassTabbedActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_maintabs_new);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gate Pass");

        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A stored primary_color takes priority; IncarnationMontessoryColor is used only when no
        // colour has been saved.
        tabLayout.setBackgroundColor(preferences.getInt("primary_color",
                getResources().getColor(R.color.IncarnationMontessoryColor)));

        // Tab order matches GatePassPagerAdapter: pre-approved, pending, previous.
        tabLayout.addTab(tabLayout.newTab().setText("Pre-Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Previous"));

        // The adapter is given the tab count, 3, so its pages and the tabs must match in number
        // and order.
        viewPager.setAdapter(new GatePassPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // With a limit equal to the tab count, the pager keeps all three pages alive instead of
        // destroying pages that are two tabs away.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // Swiping updates the selected tab and tapping a tab moves the pager. Both listeners are
        // needed to keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragments look up action_search in this menu and attach their own query listeners.
        getMenuInflater().inflate(R.menu.menu_gate_pass, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_request_gate_pass) {
            // This activity stays on the back stack underneath. Returning from the request screen
            // runs onResume again.
            startActivity(new Intent(this, RequestNewGatePassActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // The event is logged on every resume, so coming back from the request screen counts as
        // another visit.
        params.putString("user_name", getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_GATE_PASS", params);
    }
}

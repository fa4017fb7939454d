/*
 * Builds three fixed tabs and a ViewPager whose pages are created on demand from their position.
 * Listeners run in both directions, so a swipe moves the tab and a tap on a tab moves the pager.
 * The shared API client is rebuilt before any page fragment can use it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.fragment.DesignMateCoursePacksFragment;
import com.dalbenia.incarnationsmontessori.fragment.DesignMatePaymentsFragment;
import com.dalbenia.incarnationsmontessori.fragment.DesignMateSubscribedCoursePacksFragment;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * DesignMate content: tabs for the course packs on offer, the student's subscribed packs and the
 * payments made. The "To" extra picks the tab shown first: "Subscribed" opens the subscribed
 * packs, anything else ("All") the packs on offer.
 */
public class DesignMateContentActivity extends AppCompatActivity {
    /**
     * The titles' order must match the positions in getItem: 0 is course packs, 1 subscribed and 2
     * payments. getCount returns this array's length.
     */
    private final String[] tabTitles = new String[]{"Course Packs", "Subscribed", "Payments"};
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_content);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("DesignMate");
        // The course pack screens reuse the shared Retrofit client, so it is pointed at the
        // school's API here.
        ApiClient.createClient(getString(R.string.payonline_url));

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 1 or 2 gets the course packs fragment.
                if (position == 1) {
                    return new DesignMateSubscribedCoursePacksFragment();
                } else if (position == 2) {
                    return new DesignMatePaymentsFragment();
                }
                return new DesignMateCoursePacksFragment();
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
        // Both listeners are needed: this one moves the tab selection on a swipe, and the next
        // moves the pager on a tab tap.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Calling equalsIgnoreCase on the constant keeps a missing "To" extra from throwing; the
        // pager then stays on position 0.
        if ("Subscribed".equalsIgnoreCase(getIntent().getStringExtra("To"))) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

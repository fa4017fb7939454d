/*
 * Sets up a tabbed Concerns screen. onCreate loads the Calibri typeface and publishes itself, the
 * typeface and the preferences in static fields. It colours the tab bar with the stored primary
 * colour, links the ViewPager and TabLayout, and starts ConcernRequestsTask only when a network
 * connection is active. onResume logs a page-view analytics event with the stored user name, and
 * the home arrow behaves like back.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ServiceTicketStatus;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class ParentConcernRequestsActivity extends AppCompatActivity {

    private static final String TAG = ParentConcernRequestsActivity.class.getName();
    /**
     * Set in onCreate and read in onResume. onCreate always runs before onResume in the activity
     * lifecycle, so this field is set by the time onResume reads it.
     */
    public static SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    public static AppCompatActivity instance;
    Context context;
    public static Typeface typeface;

    private ConnectivityManager connectivityManager;

    TabLayout tabLayout;
    LoadingDialog helper;
    ViewPager viewPager;
    int primaryColor;

    ArrayList<ServiceTicketStatus> concernRequests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_maintabs_new);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        context = getApplicationContext();

        // Loaded from the app assets on every onCreate. createFromAsset throws if Calibri.ttf is
        // absent from the assets.
        typeface = Typeface.createFromAsset(
                context.getAssets(), "Calibri.ttf");

        instance = this;
        // LoadingDialog is given instance, assigned on the previous line, as its context.
        helper = new LoadingDialog(ParentConcernRequestsActivity.instance);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("    Concerns");

        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // A stored primary_color overrides the IncarnationsFoundationColor resource, which is used
        // only when the key is missing.
        primaryColor = preferences.getInt("primary_color", getResources().getColor(R.color.IncarnationsFoundationColor));
        tabLayout.setBackgroundColor(primaryColor);
        // Swiping between pages moves the selected tab, while tab selections go to
        // ConcernsTabSelectedListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new ConcernsTabSelectedListener(ParentConcernRequestsActivity.this));

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network info means no connection, so it is tested before isAvailable() and
        // isConnected() are called.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            new ConcernRequestsTask(ParentConcernRequestsActivity.this).execute();

        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                super.onBackPressed();
                return true;

            default:

                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the static preferences set in onCreate. A missing user name is logged as an empty
        // string.
        String username = preferences.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_PARENT_CONCERN_REQUESTS", params);

    }

}

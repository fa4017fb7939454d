/*
 * Lists the items of one store category for separate purchase. IndividualItemsLoadTask loads the
 * item groups in the background, and they show in a tab bar over a swipeable pager. Ids come from
 * shared preferences and the category from the intent, and are kept in fields for the task. The
 * static currentInstance exposes this screen, its layout flag and its cart count to other classes
 * while it is open. The cart badge opens the bill summary.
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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemGroup;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Items of one store category to buy one by one, a tab per item group; each item is added to
 * the cart with its colour, size and quantity. The cart badge opens the bill summary.
 */
public class SchoolStoreIndividualItemCatsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The open screen, read by the item fragments and adapters; null once closed.
     */
    public static SchoolStoreIndividualItemCatsActivity currentInstance;
    /**
     * One item per row when true, two per row otherwise.
     */
    public boolean kitsOnly;
    /**
     * Public so that other classes can update the cart badge count and its text view.
     */
    public int itemCount;
    public TextView itemCountText;
    LoadingDialog progressDialog;
    String orgId = "0", branchId = "0", enrollmentId = "0", studentGuid = "";
    int academicYearId, classId, subCategoryId;
    ArrayList<SchoolStoreIndividualItemGroup> groups = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView noDataText;
    View cartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_items);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        currentInstance = this;

        SharedPreferences preferences = AppUtils.getPreferences(getApplicationContext());
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        studentGuid = preferences.getString("StudentGUID", studentGuid);
        // Stored ids must be integer strings. A missing key parses the default "0", while a
        // non-numeric value makes parseInt throw.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
        classId = Integer.parseInt(preferences.getString("ClassidKey", "0"));

        // This is 0 when the launching intent carries no category id.
        subCategoryId = getIntent().getIntExtra("SchoolStoreSubCategoryId", 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("SchoolStoreSubCategoryName"));

        progressDialog = new LoadingDialog(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        noDataText = (TextView) findViewById(R.id.txv_no_data);
        itemCountText = (TextView) findViewById(R.id.txv_cart_count);
        cartLayout = findViewById(R.id.rl_cart);
        cartLayout.setOnClickListener(this);
        noDataText.setVisibility(View.GONE);
        itemCountText.setText("0");

        // The listeners work in both directions: the first moves the tab on a swipe, the second
        // moves the pager on a tab tap. Without either, the tabs and pages would drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new IndividualItemsLoadTask(this).execute();
        } else {
            // Offline, no groups load, and the pager stays empty with the no-data text still
            // hidden.
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this screen, since a newer instance may already have
        // replaced the reference in its own onCreate before this one is destroyed.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cartLayout) {
            startActivity(new Intent(this, SchoolStoreBillSummaryActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item fragments set the icon of action_view_type and handle its clicks.
        getMenuInflater().inflate(R.menu.menu_store_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

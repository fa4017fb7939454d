/*
 * Shows the categories of one kit as cards, with the kit chosen by the intent extras and the
 * student taken from the saved preferences. onCreate only reads these values and hides both the
 * grid and the no-data text. The categories are loaded in onResume by LoadStoreCategoriesTask,
 * which reads this activity's fields and decides which of the two views to show.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;

/**
 * A kit's categories as cards, each with its item count and whether it is bought; a card opens
 * the category's items by vendor.
 */
public class SchoolStoreKitCatsActivity extends AppCompatActivity {

    /**
     * Static reference to the open screen, set in onCreate and cleared in onDestroy before the
     * superclass call.
     */
    static Activity activity;
    Context context;
    LoadingDialog dataHelper;
    /**
     * "0" is kept when a preference is missing, so the ids stay numeric text.
     */
    String orgId = "0", branchId = "0", enrollmentId = "0";
    int academicClassId, academicYearId, assignedLevel, itemGroupId;
    String itemGroupName;
    MyGridView kitCatsGrid;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cats);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        context = getApplicationContext();
        // Shared with the category load task, which shows it while the request runs.
        dataHelper = new LoadingDialog(this);

        SharedPreferences preferences = AppUtils.getPreferences(context);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        // Each id defaults to 0 when its extra is missing. If there are no extras at all, this
        // screen cannot start, because getExtras then returns null.
        Bundle extras = getIntent().getExtras();
        itemGroupId = extras.getInt("SchoolStoreItemGroupId");
        itemGroupName = extras.getString("SchoolStoreItemGroupName");
        assignedLevel = extras.getInt("AssignedLevel");
        academicYearId = extras.getInt("AcademicYearId");
        academicClassId = extras.getInt("ClassId");
        getSupportActionBar().setTitle(itemGroupName);

        kitCatsGrid = (MyGridView) findViewById(R.id.grid_kit_cats);
        noDataText = (TextView) findViewById(R.id.txv_no_data);
        // Both views start hidden, so nothing shows until the load task has an answer and picks
        // between the grid and the no-data text.
        kitCatsGrid.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a category bought meanwhile shows as purchased.
        if (AppUtils.isNetworkAvailable(context)) {
            // This runs on every resume, including the first one after onCreate, so there is
            // exactly one load per visit.
            new LoadStoreCategoriesTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        activity = null;
        super.onDestroy();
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

/*
 * Runs the student's order list screen. fetchOrders checks the network and starts
 * StoreSettingsTask. onStoreSettingsLoaded continues with PaymentGatewayTask. reloadOrders runs
 * only OrderListTask, so it reuses the settings and gateways already loaded. The static filters
 * are shared with the filter screen: that screen writes them, and onResume reloads the list with
 * them whenever a year has been selected. Row cancel dialogs report back through the ItemCallback
 * this activity implements, and each report starts a CancelOrderTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.callback.ItemCallback;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * The student's school store orders, filtered by academic year and status: pay a pending order,
 * cancel it with a reason, see its items or track its shipment.
 */
public class MySchoolStoreOrdersActivity extends AppCompatActivity implements ItemCallback {

    /**
     * Filters chosen on the filter screen: academic year id (0 all) and status (0 all, 1 open and
     * paid, 2 delivered, 3 payment pending).
     */
    static int academicYearFilter, statusFilter;
    /**
     * Kept so the tasks and listeners created here can reach this screen.
     */
    Activity hostActivity;
    /**
     * Application context, used for preferences, network checks and toasts so they do not hold the
     * activity.
     */
    Context context;
    LoadingDialog progressDialog;
    /**
     * Filled from preferences in onCreate; each stays "0" when its key is absent.
     */
    String schoolId = "0", studentId = "0", userId = "0", accountId = "0";
    /**
     * Academic year whose store settings (fee account) decide the payment gateways.
     */
    String selectedId = "0";
    int feeAccountId;
    boolean hasPaymentGateways;
    /**
     * Backs the year spinner; onCreate puts exactly one entry in it, the current year.
     */
    ArrayList<ProductDetail> spinnerItems = new ArrayList<>();
    /**
     * Points at this activity, so row adapters can call onItemChosen.
     */
    ItemCallback adapterCallback;
    Spinner academicYearSpinner;
    ListView ordersListView;
    TextView noOrdersView, filterView;

    /**
     * Loads the store settings of the selected year, then its payment gateways, then the orders.
     */
    void fetchOrders() {
        // With no network nothing is requested, and the list keeps whatever it showed before.
        if (AppUtils.isNetworkAvailable(context)) {
            // First step of the chain; the later steps continue through onStoreSettingsLoaded and
            // reloadOrders.
            new StoreSettingsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step: once the settings are in, the gateway lookup runs.
     */
    void onStoreSettingsLoaded() {
        new PaymentGatewayTask(this).execute();
    }

    /**
     * Only the list request, with no settings or gateway lookup first.
     */
    void reloadOrders() {
        new OrderListTask(this).execute();
    }

    /**
     * The cancel dialog of a row was submitted with its reason.
     */
    @Override
    public void onItemChosen(int schoolStoreSaleId, String reason) {
        // The cancel request carries the sale id and the reason typed in the row's dialog.
        if (AppUtils.isNetworkAvailable(context)) {
            new CancelOrderTask(this, schoolStoreSaleId, reason).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Orders");

        hostActivity = this;
        // Application context rather than the activity, so long-running tasks and toasts do not
        // keep this screen alive.
        context = getApplicationContext();
        adapterCallback = this;
        progressDialog = new LoadingDialog(this);
        SharedPreferences preferences = AppUtils.getPreferences(context);
        // The key names are used exactly as they are stored, including their spelling.
        schoolId = preferences.getString("orgnizationIdKey", schoolId);
        accountId = preferences.getString("BranchIdKey", accountId);
        studentId = preferences.getString("studentEnrollmentIdKey", studentId);
        userId = preferences.getString("UseridKey", userId);

        academicYearSpinner = (Spinner) findViewById(R.id.spn_academic_year);
        ordersListView = (ListView) findViewById(R.id.lst_orders);
        noOrdersView = (TextView) findViewById(R.id.txv_no_data);
        filterView = (TextView) findViewById(R.id.txv_filter);
        filterView.setOnClickListener(new FilterButtonClickListener(this));

        // The store settings are those of the student's current academic year.
        ProductDetail currentYear = new ProductDetail();
        currentYear.label = preferences.getString("AcademicYearKey", "Current Year");
        // The stored year id must be a whole number; a non-numeric value makes parseInt throw and
        // onCreate fail. When the key is absent the id is 0.
        currentYear.code = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
        spinnerItems.add(currentYear);
        academicYearSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.customlayout, spinnerItems));
        // The selection listener reacts to the single entry above; selectedId must move off "0"
        // before onResume will fetch.
        academicYearSpinner.setOnItemSelectedListener(new OrderFilterSelectionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the filter, payment or cancel screens the list is loaded again.
        if (spinnerItems.size() > 0 && !selectedId.equals("0")) {
            fetchOrders();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like Back, returning to whatever screen opened this one.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

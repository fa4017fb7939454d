/*
 * Runs the store's landing screen, which on every resume starts a chain of background loads for
 * the student's kits, the item categories and the cart count, behind a network check. The ids it
 * needs come from shared preferences in onCreate and stay in fields that the tasks and listeners
 * read. A kit button reaches onPositionChosen, which opens either the orders or the kit's items,
 * and the cart badge opens the bill summary. The languages menu picks an academic year and fills a
 * reusable dialog through StoreLanguagesTask. That dialog's Apply button leads to
 * getStudentAcademicbooks.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.PositionSelectListener;
import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.ItemGroup;
import com.dalbenia.incarnationsmontessori.model.ItemGroupsResponse;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * School store home: the student's kits for each academic year, the item categories, the cart
 * count, and the language subjects that decide which books a kit holds.
 */
public class SchoolStoreHomeActivity extends AppCompatActivity implements PositionSelectListener, View.OnClickListener {

    Activity activity;
    Context context;
    LoadingDialog helper;
    /**
     * Ids are kept as strings and keep these defaults when the preference keys are missing.
     */
    String enrollmentId = "0";
    String studentGuid = "";
    String orgId = "0";
    int cartItemCount;
    /**
     * Kits grouped by academic year (one row each), filled by StudentKitsLoadTask.
     */
    ArrayList<ItemGroupsResponse> categories = new ArrayList<>();
    /**
     * Item categories for individual purchase, filled by ItemCategoriesLoadTask.
     */
    ArrayList<SchoolStoreCategory> kits = new ArrayList<>();
    /**
     * One subject spinner per language type in the language dialog.
     */
    ArrayList<FilterSpinnerItem> academicYearKits = new ArrayList<>();
    PositionSelectListener callback;
    TextView kitsHeading, noDataText, cartCountText;
    View categoriesHeadingLayout, cartLayout;
    ListView kitsList;
    MyGridView categoriesGrid;
    Dialog languageDialog;
    TableLayout languagesLayout;
    /**
     * The academic year and class whose language subjects the dialog shows.
     */
    int languageAcademicYearId, languageClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_home);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store");

        activity = this;
        context = getApplicationContext();
        helper = new LoadingDialog(this);
        // Stores this activity as a PositionSelectListener so that kit button presses can be
        // routed to onPositionChosen.
        callback = this;

        SharedPreferences preferences = AppUtils.getPreferences(context);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        studentGuid = preferences.getString("StudentGUID", studentGuid);
        orgId = preferences.getString("orgnizationIdKey", orgId);

        kitsHeading = (TextView) findViewById(R.id.txv_kits_heading);
        kitsList = (ListView) findViewById(R.id.lst_academic_year_kits);
        categoriesHeadingLayout = findViewById(R.id.ll_categories_heading);
        categoriesGrid = (MyGridView) findViewById(R.id.grid_categories);
        noDataText = (TextView) findViewById(R.id.txv_no_data);
        cartLayout = findViewById(R.id.rl_cart);
        cartCountText = (TextView) findViewById(R.id.txv_cart_count);

        // Every section starts hidden and the badge starts at 0, so nothing shows until the loads
        // decide what to display.
        kitsHeading.setVisibility(View.GONE);
        kitsList.setVisibility(View.GONE);
        categoriesHeadingLayout.setVisibility(View.GONE);
        categoriesGrid.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        cartCountText.setText("0");
        cartLayout.setOnClickListener(this);

        // The language dialog is built once and reused each time the languages menu is chosen.
        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_language_subjects);
        languagesLayout = (TableLayout) languageDialog.findViewById(R.id.tl_languages);
        languageDialog.findViewById(R.id.btn_apply).setOnClickListener(new ApplyFilterClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // The event is logged on every resume, with an empty user name when none is stored.
        params.putString("user_name", AppUtils.getPreferences(context).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE", params);
        // Kits, categories and the cart count load in a chain, so the cart badge is current on
        // return from the cart.
        if (AppUtils.isNetworkAvailable(context)) {
            new StudentKitsLoadTask(this).execute();
        } else {
            // Offline, nothing is reloaded, and the lists and badge keep whatever they showed
            // before.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call starts a fresh task. This method and loadCartCount are the later links of the load
     * chain that onResume begins.
     */
    void loadItemCategories() {
        new ItemCategoriesLoadTask(this).execute();
    }

    void loadCartCount() {
        new CartCountLoadTask(this).execute();
    }

    /**
     * Saves the chosen subject of each language ("languageTypeId,subjectId" pairs joined by "/")
     * and reloads the kits, whose books follow the chosen languages.
     */
    void getStudentAcademicbooks(String filterString) {
        // Without a network nothing is saved and the kits are not reloaded.
        if (AppUtils.isNetworkAvailable(context)) {
            new StudentLanguagesTask(this, filterString).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A kit's button: an unpaid or paid purchase opens the orders, otherwise the kit's items.
     */
    @Override
    public void onPositionChosen(int academicYearId, int classId, ItemGroup kit) {
        // Only a value of exactly 1 leads to the orders; 0 or any other value opens the kit's
        // items.
        if (kit.isPurchased == 1) {
            startActivity(new Intent(this, MySchoolStoreOrdersActivity.class));
            return;
        }
        Intent intent = new Intent(this, SchoolStoreKitCatWiseItemsActivity.class);
        // Extra keys must match what the kit screen reads. Year and class come from the row that
        // was pressed, not from preferences.
        intent.putExtra("SchoolStoreItemGroupId", kit.groupId);
        intent.putExtra("SchoolStoreItemGroupName", kit.groupName);
        intent.putExtra("AssignedLevel", kit.assignedLevel);
        intent.putExtra("AcademicYearId", academicYearId);
        intent.putExtra("ClassId", classId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Compares the view reference itself, since the cart layout is the only view given this
        // listener.
        if (v == cartLayout) {
            startActivity(new Intent(this, SchoolStoreBillSummaryActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_school_store, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (id == R.id.action_my_orders) {
            startActivity(new Intent(this, MySchoolStoreOrdersActivity.class));
            return true;
        }
        if (id == R.id.action_languages) {
            // The languages are those of the first academic year that has kits.
            for (ItemGroupsResponse year : categories) {
                // Picks the first year whose status is non-zero; with years of status 0, 1 and 1,
                // the second is used. The year and class are stored before the task starts so that
                // it reads the chosen ones. An empty list, as before the kits have loaded, ends in
                // the toast.
                if (year.status != 0) {
                    languageAcademicYearId = year.academicYearId;
                    languageClassId = year.classId;
                    new StoreLanguagesTask(this).execute();
                    return true;
                }
            }
            Toast.makeText(context, "There are no languages", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

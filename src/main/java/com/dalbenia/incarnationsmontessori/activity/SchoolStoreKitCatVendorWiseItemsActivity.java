/*
 * Lists a kit category's items grouped by vendor. VendorWiseItemsTask loads them once on create
 * into items, and CategoryAdapter shows them. The adapter calls refreshList through the static
 * instance to update the selected count and total, and item prices come from the category-wise
 * screen's calculateItemTotal. The languages button loads subjects into a dialog, and Apply joins
 * the chosen subjects and sends them with UpdateLanguagesTask. Checkout checks sizes, then passes
 * the selected items and the kit's year, class and level to the bill summary.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.CategoryAdapter;
import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.LanguageSubject;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The items of one category of a kit grouped by vendor, with the same selection, language and
 * checkout steps as the kit's category-wise screen.
 */
public class SchoolStoreKitCatVendorWiseItemsActivity extends AppCompatActivity implements View.OnClickListener {

    static final String className = SchoolStoreKitCatVendorWiseItemsActivity.class.getSimpleName();
    static Activity activity;
    /**
     * The open screen, refreshed by the item adapter when a selection changes; null once closed.
     */
    public static SchoolStoreKitCatVendorWiseItemsActivity instance;
    String orgId = "0", branchId = "0", enrollmentId = "0";
    int academicYearId, academicClassId, assignedLevel, itemGroupId, subCategoryId;
    /**
     * Starts as a list and flips on each tap of the view type action.
     */
    boolean isListView = true;
    /**
     * Holds one entry per vendor, each with that vendor's items; refreshList and checkout walk
     * both levels.
     */
    ArrayList<SchoolStoreItemCategory> items = new ArrayList<>();
    /**
     * Holds one spinner entry per language type, read when Apply is pressed.
     */
    ArrayList<FilterSpinnerItem> subItems = new ArrayList<>();
    ListView itemsList;
    TextView selectedCountText, totalAmountText, checkoutText, languagesText;
    LoadingDialog dataHelper;
    Dialog languageDialog;
    ViewGroup languagesLayout;

    /**
     * Offline, the list is left as it is and only a toast shows.
     */
    void fetchItems() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new VendorWiseItemsTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows how many items are selected and what they cost.
     */
    public void refreshList() {
        // AppUtils writes the count into selectedCountText; the total below is computed here.
        AppUtils.countStoreCategoryItems(items, selectedCountText);
        double total = 0;
        for (SchoolStoreItemCategory vendor : items) {
            for (SchoolStoreItemsModelClass item : vendor.items) {
                // Mandatory items (isOptional 0) count even when not ticked; optional ones count
                // only when ticked. Mandatory 100, ticked optional 50 and unticked optional 30
                // total 150.
                if (item.isSelected || item.isOptional == 0) {
                    total += SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item);
                }
            }
        }
        // The same two-decimal format without trailing zeros, so 150.0 shows as "Rs.150".
        totalAmountText.setText("Rs." + new DecimalFormat("##.##").format(total));
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by reference, except Apply, which lives in the dialog and is
        // matched by its id.
        if (v == languagesText) {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                new LanguageListTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (v == checkoutText) {
            checkout();
        } else if (v.getId() == R.id.btn_apply) {
            // "languageTypeId,subjectId" pairs joined by "/", as on the category-wise screen
            String languages = "";
            for (FilterSpinnerItem item : subItems) {
                // Each spinner's selected item must be a LanguageSubject. Types 1 and 2 with
                // subjects 5 and 9 give "1,5/2,9", and no spinners give an empty string.
                LanguageSubject subject = (LanguageSubject) item.spinner.getSelectedItem();
                String pair = item.languageTypeId + "," + subject.subjectId;
                languages = languages.length() == 0 ? pair : languages + "/" + pair;
            }
            // The dialog is closed before the update starts, and only if it is still showing.
            if (languageDialog.isShowing()) {
                languageDialog.dismiss();
            }
            new UpdateLanguagesTask(this, languages).execute();
        }
    }

    /**
     * Opens the bill summary with the selected items; every selected item with sizes needs one.
     */
    private void checkout() {
        ArrayList<SchoolStoreItemsModelClass> selected = new ArrayList<>();
        for (SchoolStoreItemCategory vendor : items) {
            for (SchoolStoreItemsModelClass item : vendor.items) {
                // Only ticked items go to checkout; unticked mandatory items are not sent.
                if (!item.isSelected) {
                    continue;
                }
                // The first ticked item that has sizes but no chosen variant (variantId 0) stops
                // checkout, and nothing is sent.
                if (item.hasSizes && item.variantId == 0) {
                    AppUtils.showAlertDialog(this, "Please select size of item");
                    return;
                }
                selected.add(item);
            }
        }
        // With nothing ticked, the user is told to select items and no screen opens.
        if (selected.size() == 0) {
            AppUtils.showAlertDialog(this, "Please select items");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
        // The items travel as a parcelable list, so the model must implement Parcelable. The sale
        // type is always 1 here.
        intent.putParcelableArrayListExtra("SelectedItems", selected);
        intent.putExtra("IsKit", true);
        intent.putExtra("AcademicYearId", academicYearId);
        intent.putExtra("ClassId", academicClassId);
        intent.putExtra("SaleTypeId", 1);
        intent.putExtra("AssignedLevel", assignedLevel);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_items);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        // Both statics point at this screen; the adapter reaches refreshList through instance.
        activity = this;
        instance = this;

        SharedPreferences preferences = AppUtils.getPreferences(getApplicationContext());
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        Bundle extras = getIntent().getExtras();
        subCategoryId = extras.getInt("SchoolStoreSubCategoryId");
        assignedLevel = extras.getInt("AssignedLevel");
        itemGroupId = extras.getInt("SchoolStoreItemGroupId");
        // The kit's year and class default to the student's current ones.
        academicYearId = extras.getInt("AcademicYearId",
                Integer.parseInt(preferences.getString("AcademicyearIdKey", "0")));
        academicClassId = extras.getInt("ClassId", Integer.parseInt(preferences.getString("ClassidKey", "0")));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Title and subtitle come from extras and are null when not supplied.
        getSupportActionBar().setTitle(extras.getString("SchoolStoreSubCategoryName"));
        getSupportActionBar().setSubtitle(extras.getString("SchoolStoreItemGroupName"));

        dataHelper = new LoadingDialog(this);
        itemsList = (ListView) findViewById(R.id.lst_items);
        selectedCountText = (TextView) findViewById(R.id.txv_selected_count);
        totalAmountText = (TextView) findViewById(R.id.txv_total_amount);
        checkoutText = (TextView) findViewById(R.id.txv_checkout);
        languagesText = (TextView) findViewById(R.id.txv_languages);
        checkoutText.setOnClickListener(this);
        languagesText.setOnClickListener(this);

        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_language_subjects);
        languagesLayout = (ViewGroup) languageDialog.findViewById(R.id.tl_languages);
        // Apply shares this activity's onClick and is matched there by its id.
        languageDialog.findViewById(R.id.btn_apply).setOnClickListener(this);

        // Items load only here, not on resume, so returning from the bill summary keeps the
        // current selection.
        fetchItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this screen, so a newer instance set in its own
        // onCreate is not wiped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_items, menu);
        // The icon shows the mode a tap switches to, so the grid icon appears while the items are
        // listed.
        menu.findItem(R.id.action_view_type).setIcon(isListView ? R.drawable.ic_action_grid : R.drawable.ic_action_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_view_type) {
            isListView = !isListView;
            item.setIcon(isListView ? R.drawable.ic_action_grid : R.drawable.ic_action_list);
            // A new adapter is built on each toggle over the same items list, so item state held
            // in that list is kept across the switch.
            itemsList.setAdapter(new CategoryAdapter(getApplicationContext(), this, items, "Kit", isListView, academicYearId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

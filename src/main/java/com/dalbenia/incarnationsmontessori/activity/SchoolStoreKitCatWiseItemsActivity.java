/*
 * Loads the items of one kit grouped by category and lets the parent build an order from them. The
 * kit and class come from the launching intent, and the organisation, branch and enrolment come
 * from the saved preferences. fetchItems starts a background load into items, and the list adapter
 * shows them. When the selection changes, the adapter calls back through the static instance into
 * refreshList, which prices every counted item with calculateItemTotal. The checkout and languages
 * buttons and the dialog's apply button hand off to their click listeners, and the language tasks
 * read and write the fields this screen keeps open to them.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The items of one kit grouped by category: the parent ticks optional items, picks sizes and
 * quantities, chooses language subjects, and checks out the selection.
 */
public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity {

    /**
     * The current screen as a plain Activity, set in onCreate and never cleared here, so it
     * outlives onDestroy unlike instance.
     */
    static Activity activity;
    /**
     * The open screen, refreshed by the item adapter when a selection changes; null once closed.
     */
    public static SchoolStoreKitCatWiseItemsActivity instance;
    /**
     * Start at "0" so that a missing preference still leaves a value the tasks can parse as a
     * number.
     */
    String orgId = "0", branchId = "0", enrollmentId = "0";
    /**
     * Filled from the intent extras in onCreate, and read by the load and language tasks for their
     * requests.
     */
    int academicYearId, academicClassId, assignedLevel, itemGroupId;
    /**
     * True shows one item per row and false shows two; the menu icon always offers the other
     * layout.
     */
    boolean isListView = true;
    /**
     * Categories with their items, shared with the adapter, so the prices and selections it sets
     * are the ones refreshList adds up.
     */
    ArrayList<SchoolStoreCategory> items = new ArrayList<>();
    /**
     * Kept for the language dialog's rows; this class itself only creates the list.
     */
    ArrayList<FilterSpinnerItem> subItems = new ArrayList<>();
    ListView itemsList;
    TextView selectedCountText, totalAmountText, checkoutText, languagesText;
    LoadingDialog dataHelper;
    Dialog languageDialog;
    ViewGroup languagesLayout;

    /**
     * Works out the unit price, total and GST of an item from its quantity, variant price and tax
     * (type 1: GST included in the price, other non-zero types: GST added on top), and returns the
     * amount payable for it.
     */
    static double calculateItemTotal(SchoolStoreItemsModelClass item) {
        // A quantity of zero or less falls back to the quantity assigned to the kit, so an
        // untouched item is still priced.
        int quantity = item.quantity > 0 ? item.quantity : item.assignedItemQuantity;
        double price = item.itemPrice;
        // A size price is used only for priceType 0, and only when it is above zero, so a size
        // without its own price keeps the item price.
        if (item.priceType == 0 && item.sizePrice > 0) {
            price = item.sizePrice;
        }
        // Stores the chosen unit price back on the item, so the item carries the same price that
        // was used in the total.
        item.assignedItemPrice = price;
        // Worked example: quantity 2 at price 590 gives a total of 1180.
        double total = quantity * price;
        double gst = 0;
        double payable = total;
        if (item.taxType == 1) {
            // Tax type 1 treats GST as already inside the price. With a total of 1180 and a
            // taxValue of 18, beforeTax is 1180 / 118 * 100 = 1000, so gst is 180 and the payable
            // amount stays 1180.
            double beforeTax = item.taxValue > 0 ? total / (100 + item.taxValue) * 100 : total;
            gst = total - beforeTax;
        } else if (item.taxType != 0) {
            if (item.taxValue > 0) {
                gst = item.taxValue * total / 100;
            }
            payable = total + gst;
        }
        // The item keeps the pre-tax line total and the GST, so later code can read them without
        // pricing it again.
        item.itemTotal = total;
        item.gstAmount = gst;
        return payable;
    }

    /**
     * Opens the language subjects of the kit's class.
     */
    static void showLanguages(SchoolStoreKitCatWiseItemsActivity activity) {
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            new LoadLanguagesTask(activity).execute();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the chosen subjects ("languageTypeId,subjectId" pairs joined by "/") and reloads the
     * items.
     */
    static void updateLanguages(SchoolStoreKitCatWiseItemsActivity activity, String languages) {
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            new UpdateStudentLanguagesTask(activity, languages).execute();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    void fetchItems() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new KitItemsLoadTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows how many items are selected (optional items ticked plus all compulsory ones) and what
     * they cost.
     */
    public void refreshList() {
        // The count shown is worked out by AppUtils from the same list whose prices are added up
        // below.
        AppUtils.countStoreItems(items, selectedCountText);
        double total = 0;
        for (SchoolStoreCategory category : items) {
            for (SchoolStoreItemsModelClass item : category.items) {
                // Compulsory items (isOptional 0) are always counted and priced, whether they are
                // ticked or not.
                if (item.isSelected || item.isOptional == 0) {
                    total += calculateItemTotal(item);
                }
            }
        }
        // The pattern drops trailing zeros and keeps at most two decimals, so 1234.5 shows as
        // "Rs.1234.5" and 12.0 shows as "Rs.12".
        totalAmountText.setText("Rs." + new DecimalFormat("##.##").format(total));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_items);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        activity = this;
        // The adapter reaches this screen through instance to call refreshList; onDestroy clears
        // it only if no newer screen has replaced it.
        instance = this;

        SharedPreferences preferences = AppUtils.getPreferences(getApplicationContext());
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        Bundle extras = getIntent().getExtras();
        // A missing extra reads as 0. If there are no extras at all, getExtras returns null and
        // this line throws.
        itemGroupId = extras.getInt("SchoolStoreItemGroupId");
        assignedLevel = extras.getInt("AssignedLevel");
        academicYearId = extras.getInt("AcademicYearId");
        academicClassId = extras.getInt("ClassId");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(extras.getString("SchoolStoreItemGroupName"));

        dataHelper = new LoadingDialog(this);
        itemsList = (ListView) findViewById(R.id.lst_items);
        selectedCountText = (TextView) findViewById(R.id.txv_selected_count);
        totalAmountText = (TextView) findViewById(R.id.txv_total_amount);
        checkoutText = (TextView) findViewById(R.id.txv_checkout);
        languagesText = (TextView) findViewById(R.id.txv_languages);
        checkoutText.setOnClickListener(new CheckoutClickListener(this));
        languagesText.setOnClickListener(new KitCatClickListener(this));

        // The dialog is built once and reused. Its languagesLayout is filled by the language
        // loading task, and the apply button reads the choices back from it.
        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_language_subjects);
        languagesLayout = (ViewGroup) languageDialog.findViewById(R.id.tl_languages);
        languageDialog.findViewById(R.id.btn_apply).setOnClickListener(new LanguageSelectionClickListener(this));

        // The first load runs only in onCreate; the view switch later builds its adapter over the
        // items already loaded.
        fetchItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an older screen being destroyed after a newer one has already set
        // instance, so the newer one stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_items, menu);
        // The icon shows the layout that a tap will switch to, not the layout in use.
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
            // Switches between one item per row and two per row, keeping the selection.
            isListView = !isListView;
            item.setIcon(isListView ? R.drawable.ic_action_grid : R.drawable.ic_action_list);
            // A new adapter over the same items list keeps the selections and quantities, because
            // they live on the item objects.
            itemsList.setAdapter(new com.dalbenia.incarnationsmontessori.adapter.KitCategoryAdapter2(
                    getApplicationContext(), this, items, isListView, academicYearId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

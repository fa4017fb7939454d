/*
 * Checkout screen for the school store. A kit order gets its items from the intent; otherwise the
 * cart is loaded from the server. Either way, every item is added to the static cartJson array and
 * binding() totals and lists them. The payment option spinner sets the delivery source, rounding
 * and address requirement. Place order then saves the address (cash on delivery) or the order, and
 * payToOrderTask either opens the gateway screen or shows a placed message leading to My Orders.
 * The screen, its tasks and the adapters share this activity's fields.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.SelectedIndividualItemsAdapter;
import com.dalbenia.incarnationsmontessori.adapter.SelectedKitItemsAdapter;
import com.dalbenia.incarnationsmontessori.interfaces.IndexListener;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Bill summary and checkout: the kit items chosen on the kit screen, or the cart; the payment
 * option (online, at school, cash on delivery); the delivery address for cash on delivery; then
 * the order is saved and, for online payment, paid through the payment gateway.
 */
public class SchoolStoreBillSummaryActivity extends AppCompatActivity implements View.OnClickListener, IndexListener,
        AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener {

    /**
     * The items of the order as the server takes them, built by generateJsonObject.
     */
    static JSONArray cartJson = new JSONArray();
    /**
     * One loading dialog shared by this screen and its tasks, such as RemoveCartItemTask.
     */
    LoadingDialog sessionManager;
    String studentEnrollmentId = "0", studentGuid = "", organizationId = "0", branchId = "0", userId = "0";
    /**
     * Filled from the intent for kits. Otherwise it is filled by the cart load task. binding()
     * needs it to be non-empty.
     */
    ArrayList<SchoolStoreItemsModelClass> cartItems = new ArrayList<>();
    /**
     * The payment option names shown in the spinner. Place order does nothing while this is empty.
     */
    ArrayList<String> deliverySourceNames = new ArrayList<>();
    boolean isKit;
    /**
     * Together with the online option, this sends a saved order on to the payment gateway.
     */
    boolean isPayToOrder;
    /**
     * 2 when the order comes from the cart. Kit orders take SaleTypeId from the intent, defaulting
     * to 1.
     */
    int saleTypeId = 2, academicYearId, classId, assignedLevel;
    /**
     * School store of the order (sent as its store id) and its fee account (used for the
     * gateways).
     */
    int itemGroupId, itemCategoryId;
    /**
     * addressId comes from the address list and must be above 0 for cash on delivery.
     * selectedDeliverySourceId is 2 for cash on delivery and 1 otherwise.
     */
    int addressId, selectedDeliverySourceId = 1, selectedPosition;
    /**
     * 1 for cash on delivery: the bill is rounded to whole rupees.
     */
    int roundOff;
    double deliveryCharges, subTotal, taxAmount;
    final String defaultPaymentProvider = "SS";
    final int defaultPaymentType = 2;
    View mainLayout, addressLayout;
    NonScrollListView itemsListView;
    TextView subTotalText, taxText, totalText, placeOrderButton, goToShoppingButton, addressText, selectAddressButton;
    Spinner paymentTypeSpinner;

    /**
     * Adds one item of the order to cartJson.
     */
    static void generateJsonObject(SchoolStoreItemsModelClass item) {
        try {
            // An item whose put throws is skipped, and the items before it stay in the array.
            JSONObject object = new JSONObject();
            // Kit items carry the chosen size as their item; cart items their own id.
            object.put("ItemId", item.variantId > 0 ? item.variantId : item.itemId);
            object.put("ItemName", item.itemName);
            // Cart items send their cart quantity. Kit items send their chosen quantity, or the
            // assigned quantity when none was chosen (0 or less).
            object.put("Quantity", item.isInCart ? item.cartQuantity : (item.quantity > 0 ? item.quantity : item.assignedItemQuantity));
            object.put("Price", item.isInCart ? item.price : item.assignedItemPrice);
            object.put("TaxType", item.taxType);
            object.put("TaxValue", item.taxValue);
            object.put("SchoolStoreItemCategoryID", item.categoryId);
            object.put("SchoolStoreItemGroupID", item.itemGroupId);
            object.put("FeeAccountID", item.feeAccountId);
            object.put("SchoolStoreID", item.schoolStoreId);
            object.put("ItemDeliverySourceID", item.itemDeliverySourceId);
            object.put("IsKit", item.isKit);
            object.put("CartId", item.cartId);
            cartJson.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Price before tax and the tax of one line, as {total, gst, payable}; GST is included in the
     * price for tax type 1 and added on top for the other non-zero types.
     */
    static double[] lineAmounts(double unitPrice, int quantity, int taxType, double taxValue) {
        double total = unitPrice * quantity;
        double gst = 0;
        double payable = total;
        if (taxType == 1) {
            // Inclusive tax is taken out of the total, for example price 118, quantity 1, tax 18:
            // 118 − 118/118×100 = 18, and payable stays 118. Added tax on price 100, quantity 2,
            // tax 18 gives gst 36 and payable 236. Type 0, or a tax value of 0 or less, gives gst
            // 0.
            gst = taxValue > 0 ? total - total / (100 + taxValue) * 100 : 0;
        } else if (taxType != 0 && taxValue > 0) {
            gst = total * taxValue / 100;
            payable = total + gst;
        }
        return new double[]{total, gst, payable};
    }

    /**
     * Shows the items and the totals once the items are known.
     */
    void binding() {
        // Reset first, because binding runs again after every cart reload.
        subTotal = 0;
        taxAmount = 0;
        for (SchoolStoreItemsModelClass item : cartItems) {
            double[] amounts;
            if (item.isInCart) {
                amounts = lineAmounts(item.price, item.cartQuantity, item.taxType, item.taxValue);
            } else {
                amounts = lineAmounts(item.assignedItemPrice,
                        item.quantity > 0 ? item.quantity : item.assignedItemQuantity, item.taxType, item.taxValue);
            }
            // Inclusive GST is part of the price already, so only added tax counts on top.
            subTotal += amounts[2] - (item.taxType == 1 ? 0 : amounts[1]);
            taxAmount += item.taxType == 1 ? 0 : amounts[1];
        }
        // The first item decides the order's store and fee account, so the list must not be empty
        // when binding runs.
        SchoolStoreItemsModelClass first = cartItems.get(0);
        itemGroupId = first.schoolStoreId;
        itemCategoryId = first.feeAccountId;
        if (isKit) {
            itemsListView.setAdapter(new SelectedKitItemsAdapter(getApplicationContext(), this, cartItems, false));
        } else {
            // The individual adapter gets this activity as its IndexListener, so its delete button
            // leads to onIndexChanged.
            itemsListView.setAdapter(new SelectedIndividualItemsAdapter(getApplicationContext(), this, cartItems, this));
        }
        // Up to two decimals with no trailing zeros, so 354 shows as "Rs.354" and 236.5 shows as
        // "Rs.236.5".
        DecimalFormat format = new DecimalFormat("##.##");
        subTotalText.setText("Rs." + format.format(subTotal));
        taxText.setText("Rs." + format.format(taxAmount));
        totalText.setText("Rs." + format.format(subTotal + taxAmount));
        mainLayout.setVisibility(View.VISIBLE);
    }

    void loadPaymentGatewaysTask() {
        new PaymentGatewaysTask(this).execute();
    }

    void loadCashDeliveryTask() {
        new CashDeliveryTask(this).execute();
    }

    void saveOrderTask(int stateId, String addressLine, String landmark) {
        new SaveOrderTask(this).execute();
    }

    /**
     * After the order is saved: online payment goes on to the payment gateway with the order's
     * transaction id and amount; other payment options end here.
     */
    void payToOrderTask(int saleId, String transactionID, String date, int paymentId) {
        // Math.round gives a whole-rupee amount when roundOff is 1, so a total of 236.5 becomes
        // 237.
        double amount = roundOff == 1 ? Math.round(subTotal + taxAmount) : subTotal + taxAmount;
        if (isPayToOrder && selectedPosition == 0) {
            Intent intent = new Intent(this, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(academicYearId));
            intent.putExtra("transactionId", transactionID);
            // US symbols force a dot separator and two decimals, so 354 is sent as "354.00".
            intent.putExtra("payingAmount", new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));
            // The summary row shown on the payment screen.
            intent.putExtra("array", "[{\"InstallmentName\":\"" + transactionID + "\",\"FeeType\":\"School Store\",\"Balance\":\""
                    + new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount) + "\"}]");
            // The fee account here is the first item's, as copied in binding().
            intent.putExtra("jsonarray", "[{\"FeeAccountID\":" + itemCategoryId + ",\"MCBTransactionID\":\"" + transactionID + "\"}]");
            startActivity(intent);
            // Closing the summary means going back from the gateway screen does not return to an
            // already-saved order.
            finish();
            return;
        }
        // OK on this dialog reaches onClick(DialogInterface, int), which opens My Orders.
        new AlertDialog.Builder(this)
                .setMessage("Your order " + transactionID + " is placed on " + date + ".")
                .setCancelable(false)
                .setPositiveButton("OK", this)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_bill_summary);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Summary");

        SharedPreferences preferences = AppUtils.getPreferences(getApplicationContext());
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGuid = preferences.getString("StudentGUID", studentGuid);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        userId = preferences.getString("UseridKey", userId);
        // Year and class ids are stored as text. The kit branch below may replace them with intent
        // values.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
        classId = Integer.parseInt(preferences.getString("ClassidKey", "0"));

        sessionManager = new LoadingDialog(this);
        mainLayout = findViewById(R.id.ll_main);
        addressLayout = findViewById(R.id.ll_address);
        itemsListView = (NonScrollListView) findViewById(R.id.lst_items);
        subTotalText = (TextView) findViewById(R.id.txv_sub_total);
        taxText = (TextView) findViewById(R.id.txv_tax);
        totalText = (TextView) findViewById(R.id.txv_total);
        paymentTypeSpinner = (Spinner) findViewById(R.id.spn_payment_type);
        addressText = (TextView) findViewById(R.id.txv_address);
        selectAddressButton = (TextView) findViewById(R.id.txv_select_address);
        selectAddressButton.setOnClickListener(this);
        placeOrderButton = (TextView) findViewById(R.id.txv_place_order);
        goToShoppingButton = (TextView) findViewById(R.id.txv_go_to_shopping);
        placeOrderButton.setOnClickListener(this);
        goToShoppingButton.setOnClickListener(this);
        paymentTypeSpinner.setOnItemSelectedListener(this);
        mainLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);

        // cartJson is static, so it is emptied here to keep items from an earlier summary out of
        // this order.
        cartJson = new JSONArray();
        Bundle extras = getIntent().getExtras();
        // Missing extras are treated as a cart order.
        isKit = extras != null && extras.getBoolean("IsKit", false);
        if (isKit) {
            // A kit sale from the kit screen: its items come with the intent.
            academicYearId = extras.getInt("AcademicYearId", academicYearId);
            classId = extras.getInt("ClassId", classId);
            saleTypeId = extras.getInt("SaleTypeId", 1);
            assignedLevel = extras.getInt("AssignedLevel");
            ArrayList<SchoolStoreItemsModelClass> selected = extras.getParcelableArrayList("SelectedItems");
            cartItems.addAll(selected);
            for (SchoolStoreItemsModelClass item : cartItems) {
                // Each kit item is added to the order array before binding totals the list.
                generateJsonObject(item);
            }
            binding();
            // Binding comes first, so the totals and the store and fee account fields are set
            // before the gateway list loads.
            loadPaymentGatewaysTask();
        } else if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new CartItemsLoadTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String option = deliverySourceNames.get(position);
        // 0 online payment, 1 pay at school, 2 cash on delivery
        selectedPosition = option.equals("Online Payment") ? 0 : option.equals("Pay At School") ? 1 : 2;
        boolean cashOnDelivery = selectedPosition == 2;
        roundOff = cashOnDelivery ? 1 : 0;
        selectedDeliverySourceId = cashOnDelivery ? 2 : 1;
        addressLayout.setVisibility(cashOnDelivery ? View.VISIBLE : View.GONE);
        // The pay label appears only when the order will go on to the gateway.
        placeOrderButton.setText(isPayToOrder && selectedPosition == 0 ? "Place Order and Pay" : "Book Order");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if (v == selectAddressButton) {
            // Request code 1, but onActivityResult checks only the result code.
            startActivityForResult(new Intent(this, DeliveryAddressListActivity.class).putExtra("IsAtDelivery", true), 1);
        } else if (v == goToShoppingButton) {
            // CLEAR_TOP returns to an existing store home instead of stacking another one.
            startActivity(new Intent(this, SchoolStoreHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (v == placeOrderButton) {
            if (cartItems.size() == 0 || deliverySourceNames.size() == 0) {
                return;
            }
            if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cash on delivery needs an address picked from the list. Such orders go through
            // SaveAddressTask with the displayed address text; other options save the order at
            // once.
            if (selectedDeliverySourceId == 2) {
                if (addressId <= 0) {
                    Toast.makeText(getApplicationContext(), "Please choose the delivery address", Toast.LENGTH_SHORT).show();
                    return;
                }
                new SaveAddressTask(this, 0, addressText.getText().toString(), "", 0).execute();
            } else {
                saveOrderTask(0, "", "");
            }
        }
    }

    /**
     * The address chosen on the address list (result 200) delivers a cash on delivery order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result the address list returns with a chosen address. Any other result
        // leaves the current address unchanged.
        if (resultCode == 200 && data != null) {
            addressId = data.getIntExtra("addressId", 0);
            // Shown on three lines: name and mobile, both address lines, then locality and
            // pincode.
            addressText.setText(data.getStringExtra("name") + " - " + data.getStringExtra("mobileNo") + "\n"
                    + data.getStringExtra("address1") + ", " + data.getStringExtra("address2") + "\n"
                    + data.getStringExtra("SelectedLocality") + " " + data.getStringExtra("pincode"));
        }
    }

    /**
     * OK on the order placed message: the order shows in My Orders.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // My Orders is opened and the summary closed, so back does not return to the finished
        // order.
        startActivity(new Intent(this, MySchoolStoreOrdersActivity.class));
        finish();
    }

    /**
     * The delete button of a cart row: removes that cart entry and reloads the cart.
     */
    @Override
    public void onIndexChanged(int cartId) {
        // The cart id comes from the row's delete button. A removal without a network only shows
        // the toast.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new RemoveCartItemTask(this, cartId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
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

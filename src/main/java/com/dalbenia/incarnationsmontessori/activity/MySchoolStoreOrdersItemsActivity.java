/*
 * Shows one order's header and items. onCreate reads the order fields from the intent extras and
 * fills the header views. It then starts OrderItemsLoadTask, which fills the list and sets
 * feeAccountId from the item rows. The pay button starts hidden here;
 * MySchoolStoreOrdersItemsToPayActivity turns it on and uses transactionId, saleTotal and
 * feeAccountId from this class. For that reason these fields are package-visible rather than
 * private.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;

/**
 * The items of one order with its transaction id, date, receipt, delivery charges and total.
 */
public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {

    LoadingDialog progressDialog;
    /**
     * The order's key, passed to the item request.
     */
    int schoolStoreSaleId;
    /**
     * Also used by the subclass as the payment's transaction reference.
     */
    String transactionId;
    /**
     * Shown in rupees; saleTotal is also the amount the subclass pays.
     */
    double saleTotal, deliveryCharges;
    /**
     * Fee account of the order's items, which decides the payment gateways.
     */
    int feeAccountId;
    ListView itemsListView;
    TextView noDataView;
    Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_items);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Items");

        progressDialog = new LoadingDialog(this);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, or getExtras returns null and this line throws.
        transactionId = extras.getString("TransactionId");
        schoolStoreSaleId = extras.getInt("SchoolStoreSaleId");
        saleTotal = extras.getDouble("SaleTotal");
        deliveryCharges = extras.getDouble("DeliveryCharges");
        String receiptNo = extras.getString("ReceiptNo");

        // Prints up to two decimals with no trailing zeros, using the device locale's separator;
        // for example 150.0 shows as "Rs.150" and 12.5 as "Rs.12.5".
        DecimalFormat format = new DecimalFormat("##.##");
        ((TextView) findViewById(R.id.txv_transaction_id)).setText(transactionId);
        ((TextView) findViewById(R.id.txv_date)).setText(extras.getString("Date"));
        TextView receiptView = (TextView) findViewById(R.id.txv_receipt_no);
        // A missing, empty or literal "null" receipt number hides the line instead of printing
        // "Receipt No: null".
        if (receiptNo != null && receiptNo.length() > 0 && !receiptNo.equalsIgnoreCase("null")) {
            receiptView.setText("Receipt No: " + receiptNo);
        } else {
            receiptView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txv_delivery_charges)).setText("Rs." + format.format(deliveryCharges));
        ((TextView) findViewById(R.id.txv_sale_total)).setText("Rs." + format.format(saleTotal));
        itemsListView = (ListView) findViewById(R.id.lst_items);
        noDataView = (TextView) findViewById(R.id.txv_no_data);
        payButton = (Button) findViewById(R.id.btn_pay);
        // Hidden for plain viewing; the pay subclass shows it after this onCreate returns.
        payButton.setVisibility(View.GONE);
        // Kept hidden until the load task knows whether any items came back.
        noDataView.setVisibility(View.GONE);

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // With no network, the list and the no-data text both stay hidden.
            new OrderItemsLoadTask(this).execute();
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

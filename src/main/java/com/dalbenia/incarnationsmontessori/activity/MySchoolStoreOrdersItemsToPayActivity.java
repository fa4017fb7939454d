/*
 * Adds payment to the order items screen. onCreate runs the parent setup, retitles the screen and
 * shows the pay button. onClick hands the order to SelectPaymentGateWayActivity as a single
 * installment worth the full sale total, then closes this screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The items of an unpaid order with a button that pays the order total through the payment
 * gateway.
 */
public class MySchoolStoreOrdersItemsToPayActivity extends MySchoolStoreOrdersItemsActivity implements View.OnClickListener {

    String academicYearId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Pay Order");
        // Passed straight to the gateway screen; null if the launcher did not supply it.
        academicYearId = getIntent().getStringExtra("AcademicYearId");
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SelectPaymentGateWayActivity.class);
        intent.putExtra("AcademicYearId", academicYearId);
        intent.putExtra("transactionId", transactionId);
        // Formatting with US symbols always gives two decimals and a dot, whatever the device
        // locale; for example 150.0 becomes "150.00".
        intent.putExtra("payingAmount", new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(saleTotal));
        intent.putExtra("array", "[{\"InstallmentName\":\"" + transactionId + "\",\"FeeType\":\"School Store\",\"Balance\":\""
                + new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(saleTotal) + "\"}]");
        // feeAccountId is whatever the last item row supplied to OrderItemsLoadTask. If the user
        // pays before the items have loaded, it is still 0.
        intent.putExtra("jsonarray", "[{\"FeeAccountID\":" + feeAccountId + ",\"MCBTransactionID\":\"" + transactionId + "\"}]");
        startActivity(intent);
        // Closed so that Back from the payment flow does not return to an order that may now be
        // paid.
        finish();
    }
}

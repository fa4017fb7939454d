package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SelectPaymentGateWayActivity;
import com.dalbenia.incarnationsmontessori.adapter.TransportFeeDueAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transport counterpart of the school pay button: builds the same payload from transportDues and
 * opens gateway selection with transport set to 1.
 */
final class PayFeeDetailsClickListener implements View.OnClickListener {
    final FeeDueDetailsFragment fragment;

    PayFeeDetailsClickListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (TransportFeeDueAdapter.getInstance() != null) {
            this.fragment.transportPayData = TransportFeeDueAdapter.getInstance().payData;
            FeeDueDetailsFragment feeDueDetailsFragment = this.fragment;
            TransportFeeDueAdapter transportAdapter = TransportFeeDueAdapter.getInstance();
            for (int i2 = 0; i2 < transportAdapter.installments.size(); i2++) {
                FeeDueItem installment = new FeeDueItem();
                installment.installmentId = transportAdapter.installments.get(i2).installmentId;
                // Items are appended to the adapter's own payItems on every click, so repeated
                // clicks accumulate duplicates.
                transportAdapter.payItems.add(installment);
            }
            feeDueDetailsFragment.transportPayItems = transportAdapter.payItems;
        }
        // An empty list returns without an alert; a null list throws here before the later null
        // check is reached.
        if (FeeDueDetailsFragment.transportDues.size() == 0) {
            return;
        }
        if (FeeDueDetailsFragment.transportDues == null || FeeDueDetailsFragment.transportDues.size() <= 0) {
            AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
            return;
        }
        int i;
        int j;
        JSONArray jsonArray = new JSONArray();
        JSONArray JsonArray1 = new JSONArray();
        for (i = 0; i < FeeDueDetailsFragment.transportDues.size(); i++) {
            if (FeeDueDetailsFragment.transportDues.get(i).selected) {
                this.fragment.paymentProcessing = true;
                for (j = 0; j < FeeDueDetailsFragment.transportDues.get(i).fees.size(); j++) {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("FeeAccountID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).feeAccountId);
                        jsonObject1.put("FineAmount", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).fineAmount);
                        jsonObject1.put("PaymentTypeID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).paymentTypeId);
                        jsonObject1.put("AssignFeeTypeID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).assignFeeTypeId);
                        jsonObject1.put("FeeInstallmentID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).feeInstallmentId);
                        jsonObject1.put("PaidAmount", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).paidAmount);
                        jsonObject1.put("Quantity", 0);
                        jsonObject1.put("IsGroupWise", 0);
                        jsonObject1.put("StudentMiscFeeDetailsID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).studentMiscFeeDetailsId);
                        jsonArray.put(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (fragment.paymentProcessing) {
            fragment.paymentProcessing = false;
            for (i = 0; i < FeeDueDetailsFragment.transportDues.size(); i++) {
                if (FeeDueDetailsFragment.transportDues.get(i).selected) {
                    for (j = 0; j < FeeDueDetailsFragment.transportDues.get(i).fees.size(); j++) {
                        try {
                            JSONObject JsonObject2 = new JSONObject();
                            JsonObject2.put("FeeType", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).feeType);
                            JsonObject2.put("InstallmentName", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).installmentName);
                            // Unlike the school listener, Balance is only the paid amount, with no
                            // fine added, and is passed without parsing.
                            JsonObject2.put("Balance", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).paidAmount);
                            JsonObject2.put("FeeInstallmentID", FeeDueDetailsFragment.transportDues.get(i).fees.get(j).feeInstallmentId);
                            JsonArray1.put(JsonObject2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Intent intent = new Intent(this.fragment.activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(this.fragment.academicYearId));
            intent.putExtra("jsonarray", jsonArray.toString());
            intent.putExtra("array", JsonArray1.toString());
            // The transport flow sends selectedTotal, while the school flow sends totalAmount.
            intent.putExtra("payingAmount", this.fragment.selectedTotal);
            intent.putExtra("transport", 1);
            fragment.startActivity(intent);
            return;
        }
        AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
    }
}

/*
 * Starts payment of the checked transport fee installments, working over the static
 * FeeDueDetailsFragment.transportDues list. When a FeeDueAdapter2 instance exists, it first takes
 * that adapter's feeItems as transportPayData and records the adapter's installments as pending
 * items. Two passes over the checked entries then build the payment lines and the summary rows.
 * These are sent as strings, with the academic year, the fragment's selectedTotal and transport
 * flag 1, to SelectPaymentGateWayActivity; with nothing checked, the selection alert is shown
 * instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SelectPaymentGateWayActivity;
import com.dalbenia.incarnationsmontessori.adapter.FeeDueAdapter2;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayFeeDetailsClickListener implements View.OnClickListener {
    final FeeDueDetailsFragment fragment;

    PayFeeDetailsClickListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (FeeDueAdapter2.getInstance() != null) {
            this.fragment.transportPayData = FeeDueAdapter2.getInstance().feeItems;
            FeeDueDetailsFragment feeDueDetailsFragment = this.fragment;
            FeeDueAdapter2 transportAdapter = FeeDueAdapter2.getInstance();
            // Each click appends one FeeDueItem per adapter installment, carrying only
            // installmentId, to the adapter's own pendingInstallments list; the fragment's
            // transportPayItems then refers to that same list rather than a copy.
            for (int i2 = 0; i2 < transportAdapter.installments.size(); i2++) {
                FeeDueItem installment = new FeeDueItem();
                installment.installmentId = transportAdapter.installments.get(i2).installmentId;
                transportAdapter.pendingInstallments.add(installment);
            }
            feeDueDetailsFragment.transportPayItems = transportAdapter.pendingInstallments;
        }
        // A null or empty transportDues list shows the selection alert and builds nothing.
        if (FeeDueDetailsFragment.transportDues == null || FeeDueDetailsFragment.transportDues.size() <= 0) {
            AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
            return;
        }
        int i;
        int j;
        JSONArray jsonArray = new JSONArray();
        JSONArray JsonArray1 = new JSONArray();
        for (i = 0; i < FeeDueDetailsFragment.transportDues.size(); i++) {
            // Any checked entry sets paymentProcessing, even one without children, so an empty
            // payment array can still be sent.
            if (FeeDueDetailsFragment.transportDues.get(i).expanded) {
                this.fragment.paymentProcessing = true;
                // One payment line per child, with the balance as PaidAmount and Quantity and
                // IsGroupWise fixed at 0; a child whose put throws is skipped with only a logged
                // trace.
                for (j = 0; j < FeeDueDetailsFragment.transportDues.get(i).children.size(); j++) {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("FeeAccountID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).feeAccountId);
                        jsonObject1.put("FineAmount", FeeDueDetailsFragment.transportDues.get(i).children.get(j).fineAmount);
                        jsonObject1.put("PaymentTypeID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).paymentTypeId);
                        jsonObject1.put("AssignFeeTypeID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).assignFeeTypeId);
                        jsonObject1.put("FeeInstallmentID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).feeInstallmentId);
                        jsonObject1.put("PaidAmount", FeeDueDetailsFragment.transportDues.get(i).children.get(j).balance);
                        jsonObject1.put("Quantity", 0);
                        jsonObject1.put("IsGroupWise", 0);
                        jsonObject1.put("StudentMiscFeeDetailsID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).studentMiscFeeDetailsId);
                        jsonArray.put(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (fragment.paymentProcessing) {
            // Cleared here because this listener only sets the field to true above; otherwise a
            // later click with nothing checked would still pass this test.
            fragment.paymentProcessing = false;
            for (i = 0; i < FeeDueDetailsFragment.transportDues.size(); i++) {
                if (FeeDueDetailsFragment.transportDues.get(i).expanded) {
                    for (j = 0; j < FeeDueDetailsFragment.transportDues.get(i).children.size(); j++) {
                        try {
                            JSONObject JsonObject2 = new JSONObject();
                            JsonObject2.put("FeeType", FeeDueDetailsFragment.transportDues.get(i).children.get(j).feeType);
                            JsonObject2.put("InstallmentName", FeeDueDetailsFragment.transportDues.get(i).children.get(j).installmentName);
                            // Unlike the school listener, Balance is only the balance due, with no
                            // fine added, and is passed without parsing.
                            JsonObject2.put("Balance", FeeDueDetailsFragment.transportDues.get(i).children.get(j).balance);
                            JsonObject2.put("FeeInstallmentID", FeeDueDetailsFragment.transportDues.get(i).children.get(j).feeInstallmentId);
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
            // payingAmount is the fragment's selectedTotal, not a sum of the rows built here;
            // transport is 1, against 0 in the school listener.
            intent.putExtra("payingAmount", this.fragment.selectedTotal);
            intent.putExtra("transport", 1);
            fragment.startActivity(intent);
            return;
        }
        AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
    }
}

/*
 * Starts payment of the checked school fee installments. On a click it first prepares the
 * fragment's school payment data when a FeeDueAdapter instance exists. It then walks the static
 * FeeDueDetailsFragment.feeDues list twice: once to build payment lines from the children of each
 * checked entry, and once to build the summary rows shown to the payer. Both arrays go as strings,
 * with the academic year, the fragment's totalAmount and transport flag 0, to
 * SelectPaymentGateWayActivity. If nothing is checked, an alert asks the user to select an
 * installment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SelectPaymentGateWayActivity;
import com.dalbenia.incarnationsmontessori.adapter.FeeDueAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayDueFeesClickListener implements View.OnClickListener {
    final FeeDueDetailsFragment fragment;

    PayDueFeesClickListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Runs only when an adapter instance exists; each click appends one FeeDueItem per
        // schoolInstallments entry, carrying only installmentId, to whatever schoolPayItems
        // already holds.
        if (FeeDueAdapter.getInstance() != null) {
            this.fragment.schoolPayData = this.fragment.schoolAdapterData;
            FeeDueDetailsFragment feeDueDetailsFragment = this.fragment;
            FeeDueDetailsFragment feeDueDetailsFragment2 = this.fragment;
            for (int i = 0; i < feeDueDetailsFragment2.schoolInstallments.size(); i++) {
                FeeDueItem installment = new FeeDueItem();
                installment.installmentId = feeDueDetailsFragment2.schoolInstallments.get(i).installmentId;
                feeDueDetailsFragment2.schoolPayItems.add(installment);
            }
            feeDueDetailsFragment.schoolPayItems = feeDueDetailsFragment2.schoolPayItems;
        }
        // A null or empty feeDues list stops here with the selection alert, before any JSON is
        // built.
        if (FeeDueDetailsFragment.feeDues == null || FeeDueDetailsFragment.feeDues.size() <= 0) {
            AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
            return;
        }
        int i;
        int j;
        JSONArray jsonArray = new JSONArray();
        JSONArray JsonArray1 = new JSONArray();
        for (i = 0; i < FeeDueDetailsFragment.feeDues.size(); i++) {
            // paymentProcessing turns true as soon as one entry is checked, even an entry with no
            // children, in which case an empty payment array is still sent.
            if (FeeDueDetailsFragment.feeDues.get(i).expanded) {
                this.fragment.paymentProcessing = true;
                // One payment line per child: PaidAmount is the child's full balance, Quantity and
                // IsGroupWise are always 0, and a child whose put throws is skipped with only a
                // logged trace.
                for (j = 0; j < FeeDueDetailsFragment.feeDues.get(i).children.size(); j++) {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("FeeAccountID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).feeAccountId);
                        jsonObj.put("FineAmount", FeeDueDetailsFragment.feeDues.get(i).children.get(j).fineAmount);
                        jsonObj.put("PaymentTypeID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).paymentTypeId);
                        jsonObj.put("AssignFeeTypeID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).assignFeeTypeId);
                        jsonObj.put("FeeInstallmentID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).feeInstallmentId);
                        jsonObj.put("PaidAmount", FeeDueDetailsFragment.feeDues.get(i).children.get(j).balance);
                        jsonObj.put("Quantity", 0);
                        jsonObj.put("IsGroupWise", 0);
                        jsonObj.put("StudentMiscFeeDetailsID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).studentMiscFeeDetailsId);
                        jsonArray.put(jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.fragment.paymentProcessing) {
            // Reset here because this listener only ever sets the field to true in the first pass;
            // left true, a later click with nothing checked would still reach the gateway.
            this.fragment.paymentProcessing = false;
            for (i = 0; i < FeeDueDetailsFragment.feeDues.size(); i++) {
                if (FeeDueDetailsFragment.feeDues.get(i).expanded) {
                    // A child that this pass drops on a parse failure stays in the payment array
                    // built above.
                    for (j = 0; j < FeeDueDetailsFragment.feeDues.get(i).children.size(); j++) {
                        try {
                            JSONObject JsonObject2 = new JSONObject();
                            JsonObject2.put("FeeType", FeeDueDetailsFragment.feeDues.get(i).children.get(j).feeType);
                            JsonObject2.put("InstallmentName", FeeDueDetailsFragment.feeDues.get(i).children.get(j).installmentName);
                            // Balance shown to the payer is balance plus fine, for example "100.0"
                            // and "5.0" give "105.0"; a non-numeric amount drops that row.
                            JsonObject2.put("Balance", String.valueOf(Double.parseDouble(FeeDueDetailsFragment.feeDues.get(i).children.get(j).balance) + Double.parseDouble(FeeDueDetailsFragment.feeDues.get(i).children.get(j).fineAmount)));
                            JsonObject2.put("FeeInstallmentID", FeeDueDetailsFragment.feeDues.get(i).children.get(j).feeInstallmentId);
                            JsonArray1.put(JsonObject2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Intent intent = new Intent(fragment.activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(this.fragment.academicYearId));
            intent.putExtra("jsonarray", jsonArray.toString());
            intent.putExtra("array", JsonArray1.toString());
            // payingAmount is the fragment's totalAmount, not a sum of the rows built here;
            // transport is 0, against 1 in the transport listener.
            intent.putExtra("payingAmount", this.fragment.totalAmount);
            intent.putExtra("transport", 0);
            fragment.startActivity(intent);
            return;
        }
        AppUtils2.showAlertDialog(this.fragment.activity, "Payment", "Please select installment to pay");
    }
}

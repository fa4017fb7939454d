/*
 * Checks the terms box and then starts SelectPaymentGateWayActivity with the JSON and amount
 * fields prepared on FeeDueDetailsActivity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Continue button of the terms dialog: once the terms are accepted, opens the gateway selection
 * with the payment rows, the installment summary and the amount built by preparePayment.
 */
final class ProceedToPaymentListener implements View.OnClickListener {
    ProceedToPaymentListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final FeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        // Nothing is started until the box is ticked; the dialog stays open so the user can tick
        // it.
        if (activity.acceptCheckBox.isChecked()) {
            // The dialog may be null or already closed, so it is dismissed only when it is
            // showing.
            if (activity.termsDialog != null && activity.termsDialog.isShowing()) {
                activity.termsDialog.dismiss();
            }
            Intent intent = new Intent(activity.activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(activity.academicYearId));
            intent.putExtra("jsonarray", activity.paymentDetails.toString());
            intent.putExtra("array", activity.gstDetails.toString());
            // pendingAmount is passed as it is, with no formatting here.
            intent.putExtra("payingAmount", activity.pendingAmount);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.appContext, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
        }
    }
}

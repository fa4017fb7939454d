/*
 * Caches the eight TextViews of one payment row for reuse by PaymentsAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class PaymentsViewHolder {
    TextView gradeText, subjectsText, amountText, activationDateText, expiryDateText, transactionIdText, paidDateText, coursePackText;
}

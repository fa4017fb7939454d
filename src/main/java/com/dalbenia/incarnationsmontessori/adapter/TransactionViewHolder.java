/*
 * Holds the views of one transaction row; TransactionAdapter fills these fields when inflating the
 * row and reads them back from its tag when it is recycled.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

public final class TransactionViewHolder
{
    TextView amountText;
    TextView bankDetailsText;
    TextView dateText;
    TableLayout installmentsTable;
    TextView paymentModeText;
    TextView receiptNoText;
    TextView transactionNoText;
    TextView receiptText;
    ImageView sendEmailButton;

}

/*
 * Lists paid fee transactions. Each row shows the receipt number, transaction number, date, amount
 * and payment mode, an optional bank details line chosen by the payment mode id, and a table with
 * one line per fee type paid. Tapping the email icon or the receipt label sends that row's
 * transaction to the TransactionClickListener given to the constructor, using the position stored
 * in the tapped view's tag. Rows are recycled through a TransactionViewHolder, so every per-row
 * value, tag and table is rewritten on each bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.TransactionClickListener;
import com.dalbenia.incarnationsmontessori.model.FeeChequeModelClass;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class TransactionAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * One decimal with no grouping: 999.0 shows as "999" and 1500.5 as "1500.5".
     */
    DecimalFormat amtFormat = new DecimalFormat("###.#");
    TransactionClickListener listener;
    Typeface typeface;
    /**
     * Replaced in the constructor by the list passed in, which is kept by reference.
     */
    ArrayList<FeeTransactionDetailsModelClass> transactions = new ArrayList<FeeTransactionDetailsModelClass>();
    /**
     * Holds the position of the row bound most recently.
     */
    int currentPos;

    public TransactionAdapter(Context context, ArrayList<FeeTransactionDetailsModelClass> transactionsList,TransactionClickListener listener)
    {
        this.context = context;
        this.listener=listener;
        this.transactions = transactionsList;
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount()
    {
        return this.transactions.size();
    }

    @Override
    public final Object getItem(int pos)
    {
        return null;
    }

    @Override
    public final long getItemId(int pos)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // This is the view returned: either the newly inflated row or the recycled one.
        View convertView2 = null;
        this.currentPos = position;
        TransactionViewHolder mHolder;
        // Views are looked up and both click listeners attached only on inflation. The listeners
        // hold no position, so they work for whichever transaction the view is later rebound to.
        if (convertView == null)
        {
            mHolder = new TransactionViewHolder();
            convertView2 =  this.inflater.inflate(R.layout.list_item_transaction, null);
            mHolder.receiptNoText  = ((TextView) convertView2.findViewById(R.id.receipt_no));
            mHolder.transactionNoText = ((TextView) convertView2.findViewById(R.id.trans_no));
            mHolder.dateText  = ((TextView) convertView2.findViewById(R.id.date));
            mHolder.amountText  = ((TextView) convertView2.findViewById(R.id.amount));
            mHolder.paymentModeText = ((TextView) convertView2.findViewById(R.id.paymentmode));
            mHolder.bankDetailsText = ((TextView) convertView2.findViewById(R.id.bankdetails));
            mHolder.receiptText = ((TextView) convertView2.findViewById(R.id.txv_receipt));
            mHolder.installmentsTable = ((TableLayout) convertView2.findViewById(R.id.installments));
            mHolder.sendEmailButton = ((ImageView) convertView2.findViewById(R.id.send_email));
            mHolder.sendEmailButton.setOnClickListener(new TransactionEmailListener(this));
            mHolder.receiptText.setOnClickListener(new TransactionReceiptListener(this));
            convertView2.setTag(mHolder);
        }
        else
        {
            mHolder = (TransactionViewHolder)convertView.getTag();
            convertView2=convertView;
        }

        // Both tags are refreshed on every bind because the listeners read the position from them;
        // a stale tag would send another transaction.
        mHolder.sendEmailButton.setTag(position);
        mHolder.receiptText.setTag(position);
        mHolder.receiptNoText.setText("Receipt No: " + (this.transactions.get(position)).receiptNo);
        mHolder.transactionNoText.setText("Transaction No: " + (this.transactions.get(position)).mcbTransactionId);
        mHolder.dateText.setText((this.transactions.get(position)).paidDate);
        // paidAmount is text, so Float.parseFloat throws NumberFormatException if it is not
        // numeric; "1500.50" is shown as "Rs.1500.5".
        float amount = Float.parseFloat((this.transactions.get(position)).paidAmount);
        mHolder.amountText.setText("Rs." + this.amtFormat.format(amount));
        mHolder.paymentModeText.setText((this.transactions.get(position)).paymentMode);
        mHolder.receiptNoText.setTypeface(this.typeface);
        mHolder.transactionNoText.setTypeface(this.typeface);
        mHolder.dateText.setTypeface(this.typeface);
        mHolder.amountText.setTypeface(this.typeface);
        mHolder.paymentModeText.setTypeface(this.typeface);
        mHolder.receiptText.setTypeface(this.typeface, Typeface.BOLD);
        // The payment mode id chooses the bank details line: mode 3 joins bankName, ddNo and
        // chequeDate, mode 7 joins swBankName, mid, aCode and swDate, and every other mode hides
        // it.
        int modeId = this.transactions.get(position).paymentModeId ;

        String bankName = this.transactions.get(position).bankName;
        String chequeNo = this.transactions.get(position).ddNo;
        String chequeDate = this.transactions.get(position).chequeDate;
        this.transactions.get(position);
        this.transactions.get(position);
        this.transactions.get(position);
        String swBankName = this.transactions.get(position).swBankName;
        String swPayId = this.transactions.get(position).mid;
        String swTransId = this.transactions.get(position).aCode;
        String swPaymentDate = this.transactions.get(position).swDate;
        // In these slash-joined strings, a null part prints as the text "null" because string
        // concatenation converts it that way.
        if (modeId == 3)
        {
            mHolder.bankDetailsText.setVisibility(View.VISIBLE);
            mHolder.bankDetailsText.setText(bankName + "/" + chequeNo + "/" + chequeDate);
        }
        else
        {
            if (modeId == 5)
            {
                // Modes 5 and 6 also clear the text; the final else only hides the view, leaving
                // any text from an earlier bind in place.
                mHolder.bankDetailsText.setText("");
                mHolder.bankDetailsText.setVisibility(View.GONE);
            }
            else
            {
                if (modeId == 6)
                {
                    mHolder.bankDetailsText.setVisibility(View.GONE);
                    mHolder.bankDetailsText.setText("");
                }
                else
                {
                    if (modeId == 7)
                    {
                        mHolder.bankDetailsText.setVisibility(View.VISIBLE);
                        mHolder.bankDetailsText.setText(swBankName + "/" + swPayId + "/" + swTransId + "/" + swPaymentDate);
                    }
                    else
                    {
                        mHolder.bankDetailsText.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Emptied first because a recycled row still holds the previous transaction's fee-type
        // lines.
        mHolder.installmentsTable.removeAllViews();
        ArrayList<FeeChequeModelClass> feeInstInfo = new ArrayList<FeeChequeModelClass>();

        ArrayList<FeeChequeModelClass> installmentPaidInfo = this.transactions.get(position).chequeModels;
        for (int j = 0; j < installmentPaidInfo.size(); j++)
        {
            String insName = installmentPaidInfo.get(j).feeType;
            // installmentAmount is parsed as a float, so a line reads "Fee A-1500" for the fee
            // type "Fee A" with an amount of "1500.00".
            float insAmount = Float.parseFloat(installmentPaidInfo.get(j).installmentAmount);
            TableRow tableRow = new TableRow(this.context);
            String Info = insName + "-" + this.amtFormat.format(insAmount);
            TextView installmentIdText = new TextView(this.context);
            // A width of 0 with weight 1 makes the single cell take the row's full width; -1 is
            // MATCH_PARENT for the height.
            installmentIdText.setLayoutParams(new TableRow.LayoutParams(0, -1, 1.0F));
            installmentIdText.setText(Info);
            installmentIdText.setTextSize(16.0F);
            installmentIdText.setTypeface(this.typeface);
            installmentIdText.setTextColor(this.context.getResources().getColor(R.color.gray));
            installmentIdText.setGravity(Gravity.LEFT);
            installmentIdText.setPadding(10, 10, 10, 10);
            tableRow.addView(installmentIdText);
            mHolder.installmentsTable.addView(tableRow);
        }
        return convertView2;
    }


}

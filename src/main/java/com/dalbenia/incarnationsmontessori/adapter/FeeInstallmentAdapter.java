/*
 * Lists fee installments, each row showing the due date as its title, the amount to be paid, the
 * paid amount, the balance and a nested list of the installment's fee items. Rows are recycled
 * through a FeeInstallmentViewHolder, which finds the views and applies this adapter's typeface
 * when a row is first inflated. Each bind builds a new FeeTypeDetailsAdapter for the nested list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeDue;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeInstallmentAdapter extends BaseAdapter {
    private static final String TAG = "com.dalbenia.incarnationsmontessori.a.db";
    /**
     * Read by FeeInstallmentViewHolder, so it must be set before any row is inflated; the
     * constructor does this.
     */
    final Typeface typeface;
    Context context;
    /**
     * No grouping and at most two decimals: 2500.0 prints "Rs.2500" and 2499.5 prints "Rs.2499.5".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.##");
    LayoutInflater inflater;
    ArrayList<FeeDue> items;

    public FeeInstallmentAdapter(Context context, ArrayList<FeeDue> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FeeInstallmentViewHolder holder = null;
        if(rowView==null) {
            rowView = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);
            // The holder needs the adapter for its typeface and the row to look up its views.
            holder = new FeeInstallmentViewHolder(FeeInstallmentAdapter.this, rowView);
            rowView.setTag(holder);
        } else{
            holder = (FeeInstallmentViewHolder)rowView.getTag();
        }
        FeeDue due = items.get(position);
        // The installment title is the due date string itself.
        holder.installmentName.setText(due.dueDate);
        holder.totalFee.setText("Amount To Be Paid: Rs."+amountFormat.format(due.amountToBePaid));
        holder.paidAmount.setText("Paid: Rs."+amountFormat.format(due.paid));
        holder.balance.setText("Rs."+amountFormat.format(due.balance));
        // Replaced on every bind so a recycled row's nested list shows this installment's items.
        FeeTypeDetailsAdapter feeTypeDetailsAdapter = new FeeTypeDetailsAdapter(context,due.feeItems);
        holder.feeTypeList.setAdapter(feeTypeDetailsAdapter);
        return rowView;
    }

}

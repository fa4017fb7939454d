/*
 * Binds installment details into rows that show the fee type, an optional second line, the amount
 * to be paid, the paid amount and the balance. Holders are built once per inflated row and kept as
 * its tag. getItem returns null rather than the row's InstallmentDetail.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.InstallmentDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeDetailsAdapter extends BaseAdapter {

    private static final String TAG = "com.dalbenia.incarnationsmontessori.a.dt";
    Context context;
    ArrayList<InstallmentDetail> items;
    /**
     * This shows up to two decimals with none forced, so 1250.5 shows as 1250.5 and 1250.0 as
     * 1250.
     */
    DecimalFormat amountFormat = new DecimalFormat("###.##");
    LayoutInflater inflater;
    /**
     * The typeface is loaded once per adapter and applied by each FeeTypeDetailsHolder when it is
     * built.
     */
    final Typeface typeface;

    public FeeTypeDetailsAdapter(Context context, ArrayList<InstallmentDetail> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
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
        FeeTypeDetailsHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details, parent, false);
            holder = new FeeTypeDetailsHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeeTypeDetailsHolder) convertView.getTag();
        }
        InstallmentDetail item = items.get(position);
        String dueDate = item.dueDate;
        String feeInstallmentName = item.installmentName;
        holder.nameView.setText(item.feeType);

        // The second line prefers the due date, then the installment name. A value that is null,
        // empty or the word null in any letter case counts as missing, and the line is hidden when
        // both are missing. Visibility is set in every branch because a recycled row keeps the
        // last row's state.
        if (dueDate != null && dueDate.length() > 0 && !dueDate.equalsIgnoreCase("null")) {
            holder.subNameView.setText(dueDate);
            holder.subNameView.setVisibility(View.VISIBLE);
        } else if (feeInstallmentName != null && feeInstallmentName.length() > 0 && !feeInstallmentName.equalsIgnoreCase(
                "null")) {
            holder.subNameView.setText(feeInstallmentName);
            holder.subNameView.setVisibility(View.VISIBLE);
        } else {
            holder.subNameView.setVisibility(View.GONE);
        }
        holder.totalFeeView.setText("Amount To Be Paid: Rs." + amountFormat.format(item.amountToBePaid));
        holder.paidView.setText("Paid: Rs." + amountFormat.format(item.paid));
        holder.balanceView.setText("Rs." + amountFormat.format(item.balance));
        return convertView;
    }
}

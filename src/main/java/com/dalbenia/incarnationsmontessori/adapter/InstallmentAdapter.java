/*
 * Lists installment summaries, each row showing the installment name, the amount to be paid, the
 * amount paid and the balance, with a nested list of that installment's fee types. The nested
 * NonScrollListView gets a fresh FeeTypeDetailsAdapter on every bind. The Calibri font loaded here
 * is applied by InstallmentViewHolder only when a row is first inflated, so getView sets only
 * text.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.InstallmentSummary;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InstallmentAdapter extends BaseAdapter
{
    /**
     * Rounds to at most two decimals without grouping; 1500.5 prints as "1500.5" and 1500.0 as
     * "1500".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.##");
    Context context;
    LayoutInflater inflater;
    ArrayList<InstallmentSummary> installments;
    /**
     * Package-visible so InstallmentViewHolder can read it; it is assigned in the constructor,
     * before any holder can be built.
     */
    final Typeface typeface;
    private static final String TAG = "com.dalbenia.incarnationsmontessori.a.dh";

    public InstallmentAdapter(Context context, ArrayList<InstallmentSummary> installments)
    {
        this.context = context;
        this.installments = installments;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
    }

    @Override
    public int getCount()
    {
        return installments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        InstallmentViewHolder holder;

        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);

            holder = new InstallmentViewHolder(this,convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (InstallmentViewHolder) convertView.getTag();
        }

        InstallmentSummary data = installments.get(position);
        holder.installmentText.setText(data.installmentName);
        holder.totalFeeText.setText("Amount To Be Paid: Rs." + amountFormat.format(data.amountToBePaid));
        holder.paidText.setText("Paid: Rs."+ amountFormat.format(data.paid));
        holder.balanceText.setText("Rs." + amountFormat.format(data.balance));

        // A new adapter is made on each bind, so a recycled row never keeps the previous
        // installment's fee types.
        FeeTypeDetailsAdapter adap = new FeeTypeDetailsAdapter(context, data.items);
        holder.feeTypesList.setAdapter(adap);
        return convertView;
    }
}

/*
 * Lists fee payment transactions one per row, showing the creation date, the amount in rupees, the
 * status and the online transaction id. All of these use the Calibri asset font, with the status
 * in bold. Rows are inflated once and recycled through a StatusViewHolder kept in the view's tag,
 * and their text and fonts are rewritten on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeTransaction;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeTransactionStatusAdapter extends BaseAdapter
{
    /**
     * Keeps at most one decimal with no grouping, so an amount of 1250.0 prints as "1250".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.#");
    Context context;
    LayoutInflater inflater;
    ArrayList<FeeTransaction> statuses;
    private final Typeface typeface;

    public FeeTransactionStatusAdapter(Context context, ArrayList<FeeTransaction> statuses)
    {
        this.context = context;
        this.statuses = statuses;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Loaded once here and reused for every row rather than per bind.
        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
    }

    @Override
    public final int getCount()
    {
        return this.statuses.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns null for every position, so callers cannot reach a transaction through getItem
        // and must use the list they passed in.
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        StatusViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_status, parent, false);

            holder = new StatusViewHolder(this,convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (StatusViewHolder) convertView.getTag();
        }

        FeeTransaction data = statuses.get(position);
        holder.dateTimeText.setText(data.createdDate);
        holder.amountText.setText("Amount: Rs." + amountFormat.format(data.amount));
        holder.statusText.setText(data.transactionStatus);
        holder.transactionIdText.setText("Online Transaction Id: " + data.opTransactionId);

        // Fonts are applied on each bind; style 1 is Typeface.BOLD, which makes the status stand
        // out from the other three fields.
        holder.dateTimeText.setTypeface(this.typeface);
        holder.statusText.setTypeface(this.typeface,1);
        holder.transactionIdText.setTypeface(this.typeface);
        holder.amountText.setTypeface(this.typeface);

        return convertView;
    }
}

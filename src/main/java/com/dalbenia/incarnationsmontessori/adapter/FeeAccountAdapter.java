/*
 * Lists fee accounts, each row showing the account name, its balance, an immediate-due amount when
 * there is one, a pay button and a nested list of the account's fee types. Rows are recycled
 * through a FeeAccountViewHolder stored in the row's tag. Each bind puts the FeeAccount itself on
 * the pay button's tag, which FeeAccountClickListener reads to open that account's due details.
 * The nested list gets a new FeeTypeAdapter over the account's feeData on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeAccount;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeAccountAdapter extends BaseAdapter {
    Activity activity;
    Context context;
    ArrayList<FeeAccount> accounts = new ArrayList<>();
    /**
     * The pattern has no grouping and drops trailing zeros: 1500.0 prints "1500" and 1234.567
     * prints "1234.57".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.##");
    /**
     * Static, so it is shared by all instances of this adapter and replaced each time one is
     * constructed; rows inflated earlier keep the typeface object they were given.
     */
    private static Typeface typeface = null;
    LayoutInflater inflater;

    public FeeAccountAdapter(Context context, Activity activity, ArrayList<FeeAccount> accounts) {
        super();
        this.context = context;
        this.activity = activity;
        this.accounts = accounts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    private FeeAccount getAccount(int position) {
        return accounts.get(position);
    }

    public final int getCount() {
        return accounts.size();
    }

    public final Object getItem(int position) {
        return getAccount(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FeeAccountViewHolder holder = null;
        if(rowView==null){
            rowView = inflater.inflate(R.layout.list_item_fee_account, null);
            holder = new FeeAccountViewHolder(FeeAccountAdapter.this);

            holder.accountName = (TextView) rowView.findViewById(R.id.txv_fee_account_name);
            holder.balance = (TextView) rowView.findViewById(R.id.txv_fee_account_balance);
            holder.immediateBalance = (TextView) rowView.findViewById(R.id.txv_immediate_balance);
            holder.payButton = (TextView) rowView.findViewById(R.id.txv_make_payment);
            holder.feeTypeList = (NonScrollListView) rowView.findViewById(R.id.lst_fee_types);
            // The name and the pay button use the bold style of the font; the amounts use its
            // normal style.
            holder.accountName.setTypeface(typeface, Typeface.BOLD);
            holder.balance.setTypeface(typeface);
            holder.immediateBalance.setTypeface(typeface);
            holder.payButton.setTypeface(typeface, Typeface.BOLD);
            // Created once per inflated row; which account it opens is decided by the tag set
            // below on each bind.
            holder.payButton.setOnClickListener(new FeeAccountClickListener(FeeAccountAdapter.this));
            rowView.setTag(holder);
        }else{
            holder = (FeeAccountViewHolder)rowView.getTag();
        }
        FeeAccount account = getAccount(position);
        // Reset on every bind so a recycled button carries the account now shown, not an earlier
        // one.
        holder.payButton.setTag(account);
        holder.accountName.setText(account.feeAccountName);
        holder.balance.setText("Rs."+ amountFormat.format(account.feeAccountBalance));
        // A zero or negative immediate balance hides the line; the explicit GONE is needed because
        // a recycled row may still show the previous account's amount.
        if(account.immediateBalance>0){
            holder.immediateBalance.setText("Immediate Due\nRs."+amountFormat.format(account.immediateBalance));
            holder.immediateBalance.setVisibility(View.VISIBLE);
        }else {
            holder.immediateBalance.setVisibility(View.GONE);
        }
        // A new adapter on each bind replaces the one from the row's previous account, so the
        // nested list shows this account's fee types.
        FeeTypeAdapter feeTypeAdapter = new FeeTypeAdapter(context,activity,account.feeData);
        holder.feeTypeList.setAdapter(feeTypeAdapter);
        return rowView;
    }
}

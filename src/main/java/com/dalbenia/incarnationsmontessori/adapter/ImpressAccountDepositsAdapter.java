/*
 * Lists fee deposits, one row each with date, amount, receipt, category and fee account name. Rows
 * are recycled through a DepositViewHolder kept in the view tag, and each getView call fills all
 * five fields from the deposit at that position.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeDeposit;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ImpressAccountDepositsAdapter extends BaseAdapter {
	Context context;
	/**
	 * Replaced in the constructor by the caller's list, held as is rather than copied.
	 */
	ArrayList<FeeDeposit> deposits = new ArrayList<FeeDeposit>();
	public LayoutInflater inflater;

	public ImpressAccountDepositsAdapter(Context context, ArrayList<FeeDeposit> deposits) {
		this.context = context;
		this.deposits = deposits;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return deposits.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final DepositViewHolder holder;
		// A null convertView means a new row is inflated and its views found once; otherwise the
		// tagged holder is reused.
		if (convertView == null) {
			holder = new DepositViewHolder();
			view = inflater.inflate(R.layout.list_item_impress_account_deposits, null);
			holder.date            = (TextView) view.findViewById(R.id.txv_date);
			holder.amount          = (TextView) view.findViewById(R.id.txv_amount);
			holder.receipt         = (TextView) view.findViewById(R.id.txv_receipt);
			holder.categoryName    = (TextView) view.findViewById(R.id.txv_category_name);
			holder.feeAccountName  = (TextView) view.findViewById(R.id.txv_fee_account_name);
			view.setTag(holder);
		} else {
			holder = (DepositViewHolder) view.getTag();
		}
		holder.date.setText(deposits.get(position).date);
		// "##.##" prints at most two decimals and drops trailing zeros, e.g. 1500.5 shows as
		// Rs.1500.5 and 1500.0 as Rs.1500.
		DecimalFormat df = new DecimalFormat("##.##");
		holder.amount.setText("Rs."+ df.format(deposits.get(position).amount));
		holder.receipt.setText(deposits.get(position).depositReceipt);
		holder.categoryName.setText(deposits.get(position).categoryName);
		holder.feeAccountName.setText(deposits.get(position).feeAccountName);
		return view;
	}
}

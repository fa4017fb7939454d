/*
 * Lists transactions in the deposit row layout, reusing its five text views. The receipt view
 * shows the transaction id and the fee account view shows the description, so one layout serves
 * both the deposit and transaction lists.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Transaction;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ImpressAccountTransactionsAdapter extends BaseAdapter {
	Context context;
	/**
	 * Replaced in the constructor by the caller's list, held as is rather than copied.
	 */
	ArrayList<Transaction> items = new ArrayList<Transaction>();
	public LayoutInflater inflater;

	public ImpressAccountTransactionsAdapter(Context context, ArrayList<Transaction> transactions) {
		this.context = context;
		this.items = transactions;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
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
		final TransactionViewHolder2 holder;
		if (convertView == null) {
			holder = new TransactionViewHolder2();
			// The deposits layout is inflated here, so the view ids match those used by
			// ImpressAccountDepositsAdapter.
			view = inflater.inflate(R.layout.list_item_impress_account_deposits, null);
			holder.date                = (TextView) view.findViewById(R.id.txv_date);
			holder.amount              = (TextView) view.findViewById(R.id.txv_amount);
			holder.receipt             = (TextView) view.findViewById(R.id.txv_receipt);
			holder.categoryName        = (TextView) view.findViewById(R.id.txv_category_name);
			holder.feeAccountName      = (TextView) view.findViewById(R.id.txv_fee_account_name);
			view.setTag(holder);
		} else {
			holder = (TransactionViewHolder2) view.getTag();
		}
		holder.date.setText(items.get(position).date);
		// Same format as the deposit list: up to two decimals, e.g. 250.75 shows as Rs.250.75 and
		// 250.0 as Rs.250.
		DecimalFormat df = new DecimalFormat("##.##");
		holder.amount.setText("Rs."+ df.format(items.get(position).amount));
		// The receipt view carries the transaction id, and the fee account view below carries the
		// description.
		holder.receipt.setText(items.get(position).transactionId);
		holder.categoryName.setText(items.get(position).categoryName);
		holder.feeAccountName.setText(items.get(position).description);
		return view;
	}
}

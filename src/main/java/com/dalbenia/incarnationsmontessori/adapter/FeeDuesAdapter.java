/*
 * Lists fee dues, one row each, showing the installment name with the fee type, the balance, and
 * the amount payable after concession. getView inflates a row only once and keeps its three text
 * views in a FeeDuesViewHolder stored as the view's tag, so recycled rows skip the view lookups.
 * Both amounts are parsed from strings and formatted again on every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeDuesAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor argument, which is kept by reference, so the
	 * adapter reads the caller's own list rather than a copy.
	 */
	ArrayList<FeeDueItem> items = new ArrayList<FeeDueItem>();

	public FeeDuesAdapter(Context context, ArrayList<FeeDueItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		FeeDuesViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_offer_fee_dues, null);
			viewHolder = new FeeDuesViewHolder(this);
			viewHolder.feeTypeView = (TextView) convertView.findViewById(R.id.txv_fee_type);
			viewHolder.balanceView = (TextView) convertView.findViewById(R.id.txv_balance);
			viewHolder.payableView = (TextView) convertView.findViewById(R.id.txv_payable_amount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ((FeeDuesViewHolder) convertView.getTag());
		}

		FeeDueItem feeDue = items.get(position);

		viewHolder.feeTypeView.setText(feeDue.installmentName + "-" +feeDue.feeType);
		// DecimalFormat "##.##" keeps at most two fractional digits and drops trailing zeros:
		// "1250.5" shows "Rs.1250.5" and "99.999" rounds to "Rs.100". Double.parseDouble throws on
		// a balance that is not a number.
		viewHolder.balanceView.setText("Rs." + new DecimalFormat("##.##").format(Double.parseDouble(feeDue.balance)));
		// Payable is balance minus the offer concession, so a balance of "500" with "200" off shows
		// "Rs.300". If the concession is larger, the result is negative.
		viewHolder.payableView.setText("Rs." + new DecimalFormat("##.##").format(Double.parseDouble(feeDue.balance) - Double.parseDouble(feeDue.concession)));
		return convertView;
	}
}

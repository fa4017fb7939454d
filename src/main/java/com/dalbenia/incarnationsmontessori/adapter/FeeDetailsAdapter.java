/*
 * Shows one row per FeeDetail with the fee type and its net amount, the amount paid and the
 * rounded balance. On construction it also fills the totals shown by FeeDetailsFragment. The
 * totals are summed only when FeeDetailsFragment.getInstance() returns a fragment, and they are
 * written straight into that fragment's three text views, so those views must exist before this
 * adapter is built. Each row parses its numbers again when it is bound.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.FeeDetailsFragment;
import com.dalbenia.incarnationsmontessori.model.FeeDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeDetailsAdapter extends BaseAdapter {
    /**
     * The three totals start at zero for each adapter and are added to only in the constructor.
     */
    double totalBalance = 0.0;
    double totalPaid = 0.0;
    double totalFee = 0.0;
    /**
     * One decimal place, trailing zeros dropped and no grouping: 850.0 prints "850" and 850.27
     * prints "850.3".
     */
    DecimalFormat amountFormat = new DecimalFormat("###.#");

    Context context;
	ArrayList<FeeDetail> items;

    private final Typeface typeface;
    LayoutInflater inflater;
    @SuppressWarnings("deprecation")
	public FeeDetailsAdapter(Context context, ArrayList<FeeDetail> items) {
        this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If no fragment instance exists, the totals stay zero and no total text is changed.
		FeeDetailsFragment fdf = FeeDetailsFragment.getInstance();
        if (fdf != null) {
            // Sum up the totals and show them in the fee details screen
            for (int i = 0; i < items.size(); i++) {
				FeeDetail feeDetail = items.get(i);

				// The net fee is fee amount minus concession, in float; for example fee 1000 and concession
				// 150 add 850 to the total.
				float amount = Float.parseFloat(feeDetail.feeTypeAmount.toString()) -
						Float.parseFloat(feeDetail.concession.toString());
				Log.e("AMOUNT::", Float.toString(amount));
				totalBalance += amount;
				// For example, paid values "200" and "300" make totalPaid 500.
				totalPaid += Double.parseDouble(feeDetail.paid.toString());
				// balance is parsed straight; a non-numeric value throws NumberFormatException
				// from the constructor.
				totalFee += Double.parseDouble(feeDetail.balance);
            }
			FeeDetailsFragment fragment = FeeDetailsFragment.getInstance();
			// totalBalance, the summed net fees, goes to the TOTAL label; totalFee, the summed
			// balances, goes to the amount text; totalPaid goes to the paid text.
			String balance = "" + amountFormat.format(totalBalance);
			String paid = "" + amountFormat.format(totalPaid);
			String fee = "" + amountFormat.format(totalFee);
			fragment.totalBalanceText.setText("TOTAL: " + balance);
			fragment.totalAmountText.setText(fee);
			fragment.totalPaidText.setText(paid);
        }
        // Assigned outside the if, so this final field is set on every path through the
        // constructor.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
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
		View rowView = convertView;
        FeeDetailViewHolder holder = null;
		if(rowView==null){
			// Inflating against the parent with attachToRoot false keeps the row's layout
			// parameters without adding the row to the list itself.
			rowView = inflater.inflate(R.layout.list_item_fee_details, parent, false);
			holder = new FeeDetailViewHolder(FeeDetailsAdapter.this,rowView);
			rowView.setTag(holder);
		}else{
			holder = (FeeDetailViewHolder)rowView.getTag();
		}
        FeeDetail feeDetail = items.get(position);

		// Computed for each row the same way as in the constructor, so the row's amount matches
		// what went into the TOTAL figure.
		float amount = Float.parseFloat(feeDetail.feeTypeAmount.toString()) -
				Float.parseFloat(feeDetail.concession.toString());
		Log.e("AMOUNT::", Float.toString(amount));

		float paidAmount = Float.parseFloat(feeDetail.paid.toString());
		holder.feeType.setText(feeDetail.feeType + "\n" + amountFormat.format(amount));
		// Paid uses the same one-decimal format, so a paid value of 120.5 prints "120.5".
		holder.amountPaid.setText(amountFormat.format(paidAmount));
		// The balance view shows the balance rounded to a whole number: 1499.5 shows "1500".
		holder.balance.setText("" + (int) Math.round(Double.parseDouble(feeDetail.balance)));
		// Set on every bind rather than once at inflation, so each row gets the font whether it is
		// new or recycled.
		holder.feeType.setTypeface(typeface);
		holder.amountPaid.setTypeface(typeface);
		holder.balance.setTypeface(typeface);
        return rowView;
	}
}

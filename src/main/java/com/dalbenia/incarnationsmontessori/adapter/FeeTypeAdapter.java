/*
 * Lists fee types with their total balance. When a fee type's name is tapped, FeeTypeClickListener
 * fills one shared dialog with its installments, and OkClickListener closes that dialog. The
 * dialog and its two text views are set up once in the constructor and reused for every tap. Each
 * row's name view carries its FeeTypeBalance as its tag, so the shared listener knows which item
 * was tapped.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FeeTypeBalance;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeTypeAdapter extends BaseAdapter {

    ArrayList<FeeTypeBalance> feeTypes = new ArrayList<>();
    /**
     * This format is shared with FeeTypeClickListener. It shows at most one decimal and drops a
     * zero one, so 1500.0 prints 1500 and 99.75 prints 99.8.
     */
    DecimalFormat amountFormat = new DecimalFormat("###.#");
    Context context;
    Activity activity;
    LayoutInflater inflater;
    /**
     * This is static, so each new adapter replaces the typeface held for all of them.
     */
    private static Typeface typeface;
    TextView installmentsView, okView;
    Dialog dialog;

    public FeeTypeAdapter(Context context, Activity activity, ArrayList<FeeTypeBalance> feeTypes) {
        this.context = context;
        this.activity = activity;
        this.feeTypes = feeTypes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fee_installments);
        // The dialog is not cancelable, so back presses and outside taps leave it open until OK is
        // tapped.
        dialog.setCancelable(false);
        installmentsView = dialog.findViewById(R.id.txv_installments);
        okView = dialog.findViewById(R.id.txv_ok);

        installmentsView.setTypeface(typeface);
        okView.setTypeface(typeface, Typeface.BOLD);
        okView.setOnClickListener(new OkClickListener(this));
    }

    private FeeTypeBalance getFeeType(int index) {
        return feeTypes.get(index);
    }

    @Override
    public final int getCount() {
        return feeTypes.size();
    }

    @Override
    public final Object getItem(int i) {
        return getFeeType(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FeeTypeHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_fee_type, null);
            holder = new FeeTypeHolder(this);
            holder.nameView = view.findViewById(R.id.txv_fee_type);
            holder.balanceView = view.findViewById(R.id.txv_fee_type_balance);
            holder.nameView.setTypeface(typeface);
            holder.balanceView.setTypeface(typeface);
            // The name is underlined, and it is the only view in the row with a click listener.
            holder.nameView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.nameView.setOnClickListener(new FeeTypeClickListener(this));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeeTypeHolder) view.getTag();
        }
        FeeTypeBalance item = getFeeType(position);
        // The tag is set on every bind, since a recycled row's name view would otherwise pass the
        // previous item to the click listener.
        holder.nameView.setTag(item);
        holder.nameView.setText(item.feeType);
        holder.balanceView.setText("Rs." + amountFormat.format(item.totalBalance));
        return view;
    }
}

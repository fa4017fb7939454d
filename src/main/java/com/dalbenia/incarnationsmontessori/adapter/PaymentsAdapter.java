/*
 * Lists past course pack payments, one row per license record, with transaction id, pack name,
 * grade, subjects, paid amount and paid date. getView inflates a row only when no recycled view is
 * passed in, keeps its TextViews in a PaymentsViewHolder stored as the view tag, and rebinds every
 * field on each call. The rows have no click handling.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class PaymentsAdapter extends BaseAdapter {
    private ArrayList<CoursepackLicense> payments = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set at the start of each getView call and read only within that call.
     */
    private int position;
    private Typeface typeface;

    public PaymentsAdapter(Context c, ArrayList<CoursepackLicense> list){
        context = c;
        payments = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        return payments.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int p, View v, ViewGroup vg) {
        position = p;
        PaymentsViewHolder vh;
        // Inflate and look up views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (v == null) {
            vh = new PaymentsViewHolder();
            v = inflater.inflate(R.layout.list_item_design_mate_payments, null);
            vh.gradeText = (TextView) v.findViewById(R.id.txv_grade);
            vh.subjectsText = (TextView) v.findViewById(R.id.txv_subjects);
            vh.amountText =  (TextView) v.findViewById(R.id.txv_amount);
            vh.paidDateText = (TextView) v.findViewById(R.id.txv_paid_date);
            vh.activationDateText = (TextView) v.findViewById(R.id.txv_activation_date);
            vh.expiryDateText = (TextView) v.findViewById(R.id.txv_expiry_date);
            vh.transactionIdText = (TextView) v.findViewById(R.id.txv_transaction_id);
            vh.coursePackText =  (TextView) v.findViewById(R.id.txv_course_pack);

            vh.gradeText.setTypeface(typeface);
            vh.subjectsText.setTypeface(typeface);
            vh.amountText.setTypeface(typeface, Typeface.BOLD);
            vh.paidDateText.setTypeface(typeface);
            vh.activationDateText.setTypeface(typeface);
            vh.expiryDateText.setTypeface(typeface);
            vh.transactionIdText.setTypeface(typeface);
            vh.coursePackText.setTypeface(typeface);

            v.setTag(vh);
        } else {
            vh = (PaymentsViewHolder) v.getTag();
        }

        CoursepackLicense c = payments.get(position);
        // Each stored string goes through Html.fromHtml, so markup in it is rendered rather than
        // shown raw.
        vh.transactionIdText.setText(Html.fromHtml(c.mcbTransactionId));
        vh.coursePackText.setText(Html.fromHtml(c.coursepack));
        vh.gradeText.setText(Html.fromHtml(c.grade));
        vh.subjectsText.setText(Html.fromHtml(c.subjects));
        // Shows paidAmount alone, not amount plus gst, with at most two decimals and no trailing
        // zeros, e.g. 1180.0 prints Rs.1180 and 99.5 prints Rs.99.5.
        vh.amountText.setText("Rs." + new DecimalFormat("##.##").format(c.paidAmount));
        vh.paidDateText.setText(Html.fromHtml(c.paidDate));
        vh.activationDateText.setText(Html.fromHtml("Subscription Date: " + c.activationDate));
        vh.expiryDateText.setText(Html.fromHtml("Valid Till: " + c.expiryDate));
        // Both date views are filled but hidden on every row, so subscription and expiry dates do
        // not appear in this list.
        vh.activationDateText.setVisibility(View.GONE);
        vh.expiryDateText.setVisibility(View.GONE);

        return v;
    }
}

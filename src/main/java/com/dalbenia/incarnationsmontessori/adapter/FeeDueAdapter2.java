/*
 * Lists fee-due groups. Each row shows a check image, the group title and a table with one row per
 * installment, giving its fee type and its balance plus fine. A group's expanded flag is its
 * checked state. getView and InstallmentCheckListener change that flag in place, and both then
 * call updateTotal, which sums the checked groups and pushes the result into
 * FeeDueDetailsFragment's selectedTotal and pay label. Groups whose subtitle date is before
 * construction time are forced to checked and locked. The fragment instance must exist before any
 * row is bound, and getInstance returns the most recently constructed adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.FeeDueDetailsFragment;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;
import com.dalbenia.incarnationsmontessori.model.FeeDueItem;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * Fee details listed in a table format
 * */
public final class FeeDueAdapter2 extends BaseAdapter {
    public static FeeDueAdapter2 instance;
    Context context;
    /**
     * There is one row per group, and the groups' expanded flags and icon fields are written by
     * this adapter and its check listener.
     */
    ArrayList<ExpandableGroup> feeDues;
    public ArrayList<FeeDueItem> installments;
    public ArrayList<FeeDueItem> pendingInstallments;
    public ArrayList<FeeItem> feeItems;
    DateFormat dateFormat;
    /**
     * This is fixed at construction, so the overdue cutoff does not move while the adapter lives.
     */
    Date today;
    ArrayList<FeeDueItem> currentInstallments;
    Double paidTotal;
    /**
     * This is reassigned on every getView call, so it only describes the row currently being
     * bound.
     */
    FeeDueHolder holder;
    private Typeface typeface;
    private LayoutInflater inflater;
    private double totalDue;

    public FeeDueAdapter2(Context context, ArrayList<ExpandableGroup> feeDues) {
        instance = this;
        this.context = context;
        this.feeDues = feeDues;
        this.installments = new ArrayList<FeeDueItem>();
        this.pendingInstallments = new ArrayList<FeeDueItem>();
        this.feeItems = new ArrayList<FeeItem>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // Group subtitles hold the due date in the form FeeDueDetailsFragment reads them in.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        today = new Date();
    }

    /**
     * Cells get zero width and a weight, so a TableRow splits its width by weight. The two cells
     * added per row both use weight 2 and share the width evenly.
     */
    private TextView createCell(String text, float weight) {
        TextView r = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        r.setLayoutParams(params);
        r.setText(text);
        r.setTextSize(16);
        r.setTypeface(typeface);
        r.setTextColor(context.getResources().getColor(R.color.black));
        r.setGravity(Gravity.CENTER);
        final int pixel = 5;
        r.setPadding(10, pixel, 10, pixel);
        return r;
    }

    public static FeeDueAdapter2 getInstance() {
        return instance;
    }

    /**
     * Sums balance plus fine over the children of every expanded group and shows the rounded result
     * as the pay label. Amounts that are not numeric throw NumberFormatException.
     */
    final void updateTotal() {
        // The reset is needed because totalDue is a field, so without it each call would add onto
        // the previous sum.
        totalDue = 0d;
        Double totalAmount;
        for (int i = 0; i < feeDues.size(); i++) {
            if (feeDues.get(i).expanded) {
                for (int j = 0; j < feeDues.get(i).children.size(); j++) {
                    FeeDueItem item = feeDues.get(i).children.get(j);
                    totalAmount = Double.valueOf(item.balance);
                    totalDue += totalAmount;
                    totalAmount = Double.valueOf(item.fineAmount);
                    totalDue += totalAmount;
                }
            }
        }
        FeeDueDetailsFragment instance = FeeDueDetailsFragment.getInstance();
        // selectedTotal keeps the unrounded sum as text while the label rounds it, so 1180.6 is
        // stored as 1180.6 and shown as Pay (1181).
        totalAmount = totalDue;
        instance.selectedTotal = String.valueOf(totalAmount);
        // A zero sum, as when nothing is checked, clears the label rather than showing Pay (0).
        if (totalAmount == 0d) {
            instance.payingTotalTransportText.setText("");
        } else
            instance.payingTotalTransportText.setText("Pay (" + ((int) Math.round(totalAmount)) + ")");
    }

    @Override
    public final int getCount() {
        return feeDues.size();
    }

    @Override
    public final Object getItem(int i) {
        return feeDues.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        currentInstallments = feeDues.get(position).children;

        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_fee_dues, parent, false);

            holder = new FeeDueHolder(this);
            holder.checkBox = view.findViewById(R.id.feeDueCheck_cb);
            holder.typeView = view.findViewById(R.id.feeDueType_tv);
            holder.installmentsTable = view.findViewById(R.id.installments);

            holder.checkBox.setOnClickListener(new InstallmentCheckListener(this));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeeDueHolder) convertView.getTag();
        }

        // The tag is refreshed on every bind because a recycled check image may now stand for a
        // different position, and the shared listener reads the position from this tag.
        holder.checkBox.setTag(position);
        holder.typeView.setText(feeDues.get(position).title);
        holder.typeView.setTypeface(typeface);

        // A recycled row still holds the previous group's table rows, so they are removed first.
        holder.installmentsTable.removeAllViews();
        // This lets InstallmentCheckListener repaint this group's image without rebinding the row.
        feeDues.get(position).icon = holder.checkBox;

        for (int i = 0; i < currentInstallments.size(); i++) {
            String paid = currentInstallments.get(i).paid;
            String balc = currentInstallments.get(i).balance;
            String due = currentInstallments.get(i).feeTypeAmount;

            float paidf = Float.parseFloat(paid);
            float balcf = Float.parseFloat(balc);
            float duef = Float.parseFloat(due);

            DecimalFormat df = new DecimalFormat("###.#");
            String feeType = currentInstallments.get(i).feeType;
            // The displayed amount includes the fine. For example, 1000 plus 180 gives 1180, formatted
            // with at most one decimal.
            float amount = Float.parseFloat(currentInstallments.get(i).balance) + Float.parseFloat(currentInstallments.get(i).fineAmount);

            // Each installment becomes a table row of two cells, fee type then amount.
            TableRow row = new TableRow(context);
            createCell("", 3);
            TextView feeCell = createCell(feeType, 2);
            createCell("", 2);
            TextView amountCell = createCell(df.format(amount), 2);

            row.addView(feeCell);
            row.addView(amountCell);
            holder.installmentsTable.addView(row);
        }
        paidTotal = Double.parseDouble(FeeDueDetailsFragment.getInstance().selectedTotal);
        holder = (FeeDueHolder) view.getTag();

        // The image first follows the stored flag, and the due-date check below may override it.
        if (feeDues.get(position).expanded)
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
        else
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));

        String d = feeDues.get(position).subtitle;
        Date dueDate = null;
        try {
            // The subtitle is read with dateFormat as the group's due date.
            dueDate = dateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dueDate.before(today)) {
            // Overdue groups are forced to checked and locked. All others keep the user's choice
            // and stay enabled.
            feeDues.get(position).expanded = true;
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
        }
        // This runs on each bind because the overdue check above can set a group to checked and so
        // change the sum.
        updateTotal();

        return view;
    }
}

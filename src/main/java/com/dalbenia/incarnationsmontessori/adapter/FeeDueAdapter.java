/*
 * Shows one list row per fee-type group, each with a checkbox image, the group title and a table
 * of its installments. Each installment's amount is its balance plus its fine plus GST on the
 * balance. Selection lives in each group's expanded flag: FeeDueCheckListener flips it, level-1
 * groups are forced on and locked, and updateTotals sums the selected groups into the pay labels
 * and pendingAmount of the FeeDueDetailsActivity singleton. Every getView call reads that
 * activity's pendingAmount and then reruns updateTotals, so the activity instance must exist and
 * hold numeric pendingAmount text before the list is drawn.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.FeeDueDetailsActivity;
import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FeeDueAdapter extends BaseAdapter
{
    /**
     * Set by the constructor, so getInstance returns the most recently created adapter, or null
     * before any has been built.
     */
    public static FeeDueAdapter instance;
    ArrayList<FeeDueItem> items = new ArrayList<FeeDueItem>();
    boolean selectAll = true;
    ArrayList<com.dalbenia.incarnationsmontessori.model.FeeDueItem> currentInstallments;
    Double payableTotal;
    Context context;
    /**
     * The groups being listed; getView and FeeDueCheckListener both write their expanded and icon
     * fields, so this list is shared mutable state.
     */
    ArrayList<ExpandableGroup> feeTypes;
    ArrayList<com.dalbenia.incarnationsmontessori.model.FeeDueItem> installments;
    ArrayList<FeeDueItem> selectedItems;
    ArrayList<com.dalbenia.incarnationsmontessori.model.FeeDueItem> unpaidInstallments;
    private double totalAmount = 0.0;
    private double totalGst = 0.0;
    private LayoutInflater inflater;
    private final Typeface typeface;

    public FeeDueAdapter(Context context, ArrayList<ExpandableGroup> feeTypes)
    {
        instance = this;
        this.context = context;
        this.feeTypes = feeTypes;
        this.installments = new ArrayList<com.dalbenia.incarnationsmontessori.model.FeeDueItem>();
        this.selectedItems = new ArrayList<FeeDueItem>();
        this.unpaidInstallments = new ArrayList<com.dalbenia.incarnationsmontessori.model.FeeDueItem>();

        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // For each group, one FeeDueItem is created and added once per child, with its amount
        // overwritten by each child's balance in turn.
        for(int i=0;i<feeTypes.size();i++)
        {
            FeeDueItem item=new FeeDueItem(this);
            for(int j=0;j<feeTypes.get(i).children.size();j++)
            {
                item.amount=feeTypes.get(i).children.get(j).balance;
                items.add(item);
            }
        }

        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
    }
    /**
     * Builds one black, left-aligned 14sp table cell; getView passes weights 3, 4, 2 and 3 for the
     * spacer, the name, the empty fine column and the amount.
     */
    private TextView createCell(String text, float weight){
        TextView textView = new TextView(context);
        textView.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT, weight));
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(10, 5, 10, 5);
        return textView;
    }

    public static FeeDueAdapter getInstance()
    {
        return instance;
    }

    // Sums the selected fee types and shows the payable amount (with GST) on the activity
    final void updateTotals()
    {
        // Both sums are reset because this runs on every row bind and every checkbox click;
        // without the reset, totals would keep growing across calls.
        this.totalAmount = 0;
        this.totalGst = 0;

        for(int i = 0; i < this.feeTypes.size(); ++i)
        {
            // Only groups whose expanded flag is set are counted; getView sets it for level-1
            // groups as soon as their row is drawn.
            if(this.feeTypes.get(i).expanded)
            {
                for(int j = 0; j < this.feeTypes.get(i).children.size(); ++j)
                {
                    // Balance and fine are strings parsed here, so non-numeric text throws
                    // NumberFormatException. GST is taken on the balance only: a balance of 1000,
                    // a fine of 50 and 18 percent give totalAmount 1050 and totalGst 180.
                    this.totalAmount += Double.valueOf(this.feeTypes.get(i).children.get(j).balance);
                    this.totalAmount += Double.valueOf(this.feeTypes.get(i).children.get(j).fineAmount);
                    double gstAmount = Double.valueOf(this.feeTypes.get(i).children.get(j).balance) * (this.feeTypes.get(i).children.get(j).gstPercentage / 100.0);
                    this.totalGst += gstAmount;
                }
            }
        }
        // pendingAmount gets plain double text, e.g. "1230.0" for the example above, which getView
        // later parses back with Double.parseDouble.
        FeeDueDetailsActivity activity = FeeDueDetailsActivity.getInstance();
        activity.pendingAmount = String.valueOf(this.totalAmount+this.totalGst);

        // "###.##" rounds to at most two decimals with no grouping, so 1050.0 prints as "1050".
        DecimalFormat df = new DecimalFormat("###.##");
        // With nothing selected, both labels are blanked instead of showing a zero amount.
        if(this.totalAmount == 0.0D)
        {
            activity.payingTotalText.setText("");
            activity.payText.setText("");
        }
        else
        {
            activity.payText.setText("Pay");
            activity.payingTotalText.setText(df.format(this.totalAmount));
            // When GST is due, the Pay label becomes two lines through Html.fromHtml, "Pay" over
            // "(1050+GST(180))", and the total shows 1230.
            if(this.totalGst > 0.0D)
            {
                String s= "Pay <br>("+df.format(this.totalAmount)+"+GST("+df.format(this.totalGst)+"))";
                activity.payText.setText(Html.fromHtml(s));
                activity.payingTotalText.setText(df.format(this.totalAmount + this.totalGst));
            }
        }
    }
    @Override
    public final int getCount() {
        return feeTypes.size();
    }

    @Override
    public final Object getItem(int position) {
        return feeTypes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        FeeDueViewHolder holder;
        // Stored in a field rather than a local, so it always refers to the installments of the
        // row bound last.
        this.currentInstallments = this.feeTypes.get(position).children;
        // A new view gets its holder and click listener only once; recycled views reuse both,
        // which is why the position is re-tagged on every bind below.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_fee_dues, parent, false);

            holder = new FeeDueViewHolder(this,convertView);
            convertView.setTag(holder);
            // Also stores the checkbox on the row as a keyed tag under its own view id.
            convertView.setTag(R.id.feeDueCheck_cb, holder.checkBox);
            holder.checkBox.setOnClickListener(new FeeDueCheckListener(this));
        }
        else
        {
            holder = (FeeDueViewHolder) convertView.getTag();
        }

        // FeeDueCheckListener reads this tag to know which group was tapped. It must be refreshed
        // because a recycled checkbox may have been showing another position.
        holder.checkBox.setTag(position);
        holder.typeText.setText(feeTypes.get(position).title);

        // A recycled row still holds the previous group's installment rows, so the table is
        // emptied before it is refilled.
        holder.installmentsTable.removeAllViews();
        // The group keeps the checkbox now bound to it, so FeeDueCheckListener can swap the image
        // directly.
        this.feeTypes.get(position).icon = holder.checkBox;

        for(int i = 0; i < this.currentInstallments.size(); ++i)
        {
            String dueStr = this.currentInstallments.get(i).feeTypeAmount.toString();
            String paidStr = this.currentInstallments.get(i).paid.toString();
            String fineStr = this.currentInstallments.get(i).fineAmount.toString();
            float dueAmount = Float.parseFloat(dueStr);
            float paidAmount = Float.parseFloat(paidStr);
            float fineAmount = Float.parseFloat(fineStr);
            DecimalFormat df = new DecimalFormat("###.#");

            String name = this.currentInstallments.get(i).feeType;
            String amountStr = this.currentInstallments.get(i).balance.toString();
            String additionalStr = this.currentInstallments.get(i).fineAmount.toString();
            float baseAmount = Float.parseFloat(amountStr);
            // GST applies to the base amount only
            double f = baseAmount + Float.parseFloat(additionalStr) + baseAmount * (this.currentInstallments.get(i).gstPercentage / 100.0);
            // "###.#" keeps one decimal: a balance of 1000, a fine of 50 and 18 percent GST give
            // 1230.0, shown as "1230".
            String amount=df.format(f);

            TableRow tableRow = new TableRow(context);
            TextView space = createCell("", 3);
            TextView feeNameTableText = createCell(name, 4);
            TextView fineText = createCell("", 2);
            TextView amountText = createCell(amount, 3);
            tableRow.addView(space);
            tableRow.addView(feeNameTableText);
            tableRow.addView(fineText);
            tableRow.addView(amountText);
            holder.installmentsTable.addView(tableRow);
        }
        // Parses the activity's pendingAmount, which throws NumberFormatException if it is not
        // numeric text.
        payableTotal = Double.parseDouble(FeeDueDetailsActivity.getInstance().pendingAmount);

        // Level-1 groups are forced selected and their checkbox is disabled, so they are always in
        // the total and cannot be toggled off.
        if(this.feeTypes.get(position).level == 1)
        {
            this.feeTypes.get(position).expanded = true;
            holder.checkBox.setImageDrawable(this.context.getResources().getDrawable(R.drawable.disabled_check));
            holder.checkBox.setEnabled(false);
        }
        else if(this.feeTypes.get(position).expanded)
        {
            holder.checkBox.setImageDrawable(this.context.getResources().getDrawable(R.drawable.check));
            holder.checkBox.setEnabled(true);
        }
        else
        {
            holder.checkBox.setImageDrawable(this.context.getResources().getDrawable(R.drawable.uncheck));
            holder.checkBox.setEnabled(true);
        }

        // Runs after the selection state above is set, so a level-1 group counts in the totals as
        // soon as its row is drawn.
        this.updateTotals();
        return convertView;
    }


}

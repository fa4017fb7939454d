/*
 * Lists vendor fee groups, one row per ProductVariantGroup. Each row shows the vendor name and a
 * nested non-scrolling list of its variants, drawn by a StoreCategoryAdapter. The row's pay
 * button, payment mode and amount views are set up or tagged, then hidden on every bind.
 * PayNowClickListener2 reads the vendors list, context, academic year and transaction id from this
 * adapter to start a payment for the row whose position is in the button's tag.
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
import com.dalbenia.incarnationsmontessori.model.ProductVariantGroup;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class VendorFeesAdapter extends BaseAdapter
{

    /**
     * flag is passed on to each nested StoreCategoryAdapter; s is the transaction id and s1 the
     * academic year id.
     */
    public VendorFeesAdapter(Context context, Activity activity, ArrayList<ProductVariantGroup> arraylist, boolean flag, String s, String s1)
    {
        vendors = new ArrayList<>();
        academicYearId = "0";
        this.context = context;
        this.activity = activity;
        vendors = arraylist;
        showPayNow = flag;
        transactionId = s;
        academicYearId = s1;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = AppUtils.loadCalibriTypeface(context);
    }

    public final int getCount()
    {
        return vendors.size();
    }

    public final Object getItem(int i)
    {
        // Returns null for every position, and getItemId returns 0; PayNowClickListener2 reads the
        // vendors list directly.
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        VendorViewHolder vendorviewholder;
        // position is an adapter-wide field that each call overwrites; it is read only within the
        // same call.
        position = i;
        if (view == null)
        {
            vendorviewholder = new VendorViewHolder();
            view = inflater.inflate(R.layout.list_item_school_store_vendors, null);
            vendorviewholder.vendorNameText = (TextView)view.findViewById(R.id.txv_vendor_name);
            vendorviewholder.invoiceAmountText = (TextView)view.findViewById(R.id.txv_invoice_amount);
            vendorviewholder.payNowButton = (TextView)view.findViewById(R.id.txv_pay_now);
            vendorviewholder.paymentModeText = (TextView)view.findViewById(R.id.txv_payment_mode);
            vendorviewholder.itemsList = (NonScrollListView)view.findViewById(R.id.lst_item);
            vendorviewholder.vendorNameText.setTypeface(typeface, Typeface.BOLD);
            vendorviewholder.invoiceAmountText.setTypeface(typeface, Typeface.BOLD);
            vendorviewholder.payNowButton.setTypeface(typeface, Typeface.BOLD);
            vendorviewholder.paymentModeText.setTypeface(typeface, Typeface.BOLD);
            // One listener is made per inflated row. It takes the row position from the tag set
            // below, so recycled rows stay correct.
            vendorviewholder.payNowButton.setOnClickListener(new PayNowClickListener2(this));
            view.setTag(vendorviewholder);
        } else
        {
            vendorviewholder = (VendorViewHolder)view.getTag();
        }
        // Retagged on every bind, since a recycled row may have shown another position.
        vendorviewholder.payNowButton.setTag(Integer.valueOf(position));
        ProductVariantGroup productvariantgroup = vendors.get(position);
        // Null, empty or the text "null" hides the vendor name.
        if (productvariantgroup.name == null || productvariantgroup.name.length() <= 0 || productvariantgroup.name.equalsIgnoreCase("null")) {
            vendorviewholder.vendorNameText.setVisibility(View.GONE);
        } else {
            vendorviewholder.vendorNameText.setText(productvariantgroup.name);
            vendorviewholder.vendorNameText.setVisibility(View.VISIBLE);
        }
        // weight holds the amount, so 1500.5 shows as "Rs.1500.5" and 1500.0 as "Rs.1500".
        vendorviewholder.invoiceAmountText.setText((new StringBuilder("Rs.")).append((new DecimalFormat("##.##")).format(productvariantgroup.weight)).toString());
        // Hidden on every bind, so the pay button set up above is not visible in these rows.
        vendorviewholder.payNowButton.setVisibility(View.GONE);
        vendorviewholder.paymentModeText.setVisibility(View.GONE);
        vendorviewholder.invoiceAmountText.setVisibility(View.GONE);
        // A new nested adapter is built on each bind, so a recycled row shows the variants of its
        // current group.
        StoreCategoryAdapter storecategoryadapter = new StoreCategoryAdapter(context, activity, productvariantgroup.variants, showPayNow);
        vendorviewholder.itemsList.setAdapter(storecategoryadapter);
        return view;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible, like context, academicYearId and transactionId, so PayNowClickListener2 can
     * read them.
     */
    ArrayList<ProductVariantGroup> vendors;
    Context context;
    private Activity activity;
    private Typeface typeface;
    private int position;
    private boolean showPayNow;
    String academicYearId;
    String transactionId;
}

/*
 * Handles a tap on a vendor row's pay button. The button's tag holds the row position, which picks
 * the ProductVariantGroup from the owning VendorFeesAdapter. The listener builds a one-element
 * JSON array of fee fields from that group and opens SelectPaymentGateWayActivity with it, along
 * with the adapter's academic year and transaction ids and the amount.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SelectPaymentGateWayActivity;
import com.dalbenia.incarnationsmontessori.model.ProductVariantGroup;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayNowClickListener2
    implements android.view.View.OnClickListener
{

    PayNowClickListener2(VendorFeesAdapter schoolstorevendorsadapter)
    {
        owner = schoolstorevendorsadapter;
    }

    public final void onClick(View view)
    {
        // The tag is the Integer position set in VendorFeesAdapter.getView; a missing or
        // non-numeric tag makes this line throw.
        int i = Integer.parseInt(view.getTag().toString().trim());
        ProductVariantGroup productvariantgroup = owner.vendors.get(i);
        JSONArray jsonarray = new JSONArray();
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("FeeAccountID", productvariantgroup.count);
            jsonobject.put("PaidAmount", productvariantgroup.weight);
            jsonobject.put("FineAmount", 0);
            jsonobject.put("PaymentTypeID", 12);
            jsonobject.put("AssignFeeTypeID", productvariantgroup.groupId);
            jsonobject.put("FeeInstallmentID", productvariantgroup.typeId);
            jsonobject.put("Quantity", 0);
            jsonobject.put("IsGroupWise", 0);
            jsonobject.put("StudentMiscFeeDetailsID", 0);
            // The object is appended last, so if any put throws, the array stays empty and is sent
            // as "[]".
            jsonarray.put(jsonobject);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        Intent intent;
        intent = new Intent(owner.context, SelectPaymentGateWayActivity.class);
        // This is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a Context that is not an Activity.
        intent.addFlags(0x10000000);
        intent.putExtra("AcademicYearId", String.valueOf(owner.academicYearId));
        intent.putExtra("transactionId", owner.transactionId);
        intent.putExtra("jsonarray", jsonarray.toString());
        intent.putExtra("array", "[]");
        // The paying amount is the same weight value that was sent as PaidAmount.
        intent.putExtra("payingAmount", String.valueOf(productvariantgroup.weight));
        owner.context.startActivity(intent);
    }

    final VendorFeesAdapter owner;
}

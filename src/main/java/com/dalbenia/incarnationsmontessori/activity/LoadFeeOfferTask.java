/*
 * Loads the fee offer for the organization, academic year and branch, then shows or hides the
 * offer card and sets its text. Only after the offer JSON parses does it start loading the fee
 * accounts, so the two requests run one after the other. A null reply or missing result key shows
 * the network error dialog. Any parse or other exception shows a toast and closes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadFeeOfferTask
        extends AsyncTask {
    org.c.a.j response;
    final FeeActivity activity;

    public LoadFeeOfferTask(FeeActivity feeactivity) {
        super();
        activity = feeactivity;
    }

    private String fetchOfferDetails() {
        try {
            // The organization and branch ids are parsed from strings; a parse failure is logged
            // and leaves response null.
            response = WebServiceClient.getFeePayOfferDetails(activity.context,
                    Integer.parseInt(activity.organizationId), activity.academicYearId, Integer.parseInt(activity.branchId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchOfferDetails();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.loader != null && activity.loader.isShowing())
            activity.loader.dismiss();
        try {
            if (response != null) {
                if (response.b("Get_FeePayOfferDetailsResult") != null) {
                    obj = response.b("Get_FeePayOfferDetailsResult").toString();
                    try {
                        obj = new JSONObject(((String) (obj)));
                        int i = ((JSONObject) (obj)).getInt("OfferVisible");
                        String s = ((JSONObject) (obj)).getString("ExpiryDate");
                        obj = ((JSONObject) (obj)).getString("Description");
                        // OfferVisible of 1 shows the card; any other value hides it, but the text
                        // below is still set either way.
                        if (i == 1)
                            activity.offerCard.setVisibility(View.VISIBLE);
                        else
                            activity.offerCard.setVisibility(View.GONE);
                        String s1 = (new StringBuilder("Offer Expires on ")).append(s).toString();
                        // The literal text "null" counts as no description. Example: a Description
                        // of "Early bird" gives "Early bird Offer Expires on <expiry>", while an
                        // empty one gives just "Offer Expires on <expiry>".
                        if (obj != null && ((String) (obj)).length() > 0 && !((String) (obj)).equalsIgnoreCase("null"))
                            s1 = (new StringBuilder(String.valueOf(obj))).append(" ").append(s1).toString();
                        activity.offerName.setText(s1);
                        // Called only once the offer text is set, chaining the fee account request
                        // after this one.
                        FeeActivity.loadFeeAccounts(activity);
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(activity.activity);
                }
            } else {
                AppUtils2.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception exception) {
            // Catches failures outside JSON parsing, such as from the views or the chained call,
            // and handles them like a parse error.
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.finish();
            exception.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}

/*
 * Fetches the classes open for payment for the activity's enrollment and branch on a background
 * thread. Back on the main thread it rebuilds the activity's academicYears list and installs that
 * list as the action bar's list navigation, with the activity as the listener. The answer travels
 * in response, not in the AsyncTask result. No answer shows a network error dialog, a missing
 * result field shows a toast, and a parse failure closes the screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the years and classes the student can pay for into the fee tabs screen's action bar
 * dropdown, selecting the stored academic year.
 */
public final class ClassesForPaymentTask extends AsyncTask {
    org.c.a.j response;
    final FeeDetailsTabsActivity activity;

    public ClassesForPaymentTask(FeeDetailsTabsActivity feedetailstabsactivity) {
        super();
        activity = feedetailstabsactivity;
    }

    private String fetchPaymentClasses() {
        try {
            // enrollmentId and branchId are strings on the activity; a non-numeric one throws
            // here, is caught, and leaves response null.
            response = WebServiceClient.getClassesForMakePayment(activity.getApplicationContext(),
                    Integer.parseInt(activity.enrollmentId), Integer.parseInt(activity.branchId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchPaymentClasses();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.loader != null && activity.loader.isShowing()) {
            activity.loader.dismiss();
        }
        if (response == null) {
            AppUtils.showNetworkErrorDialog(activity);
            return;
        }
        try {
            if (response.b("Get_ClassesForMakePaymentResult") == null) {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                return;
            }
            JSONArray jsonarray = new JSONArray(response.b("Get_ClassesForMakePaymentResult").toString());
            // Cleared first, so a second run replaces the entries instead of appending to them.
            activity.academicYears.clear();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // For AcademicYear "Y1", ClassName "UKG" and Section "A" the label reads "Y1 - UKG
                // A". optString turns a missing field into an empty string, and optInt turns a
                // missing id into 0.
                ProductDetail year = new ProductDetail();
                // As on the fee accounts screen: quantity carries the academic year id and price
                // the class id.
                year.label = jsonobject.optString("AcademicYear") + " - " + jsonobject.optString("ClassName")
                        + " " + jsonobject.optString("Section");
                year.quantity = jsonobject.optInt("AcademicYearID");
                year.price = jsonobject.optInt("ClassID");
                activity.academicYears.add(year);
            }
            // An empty list leaves the action bar navigation as it was, with nothing selected.
            if (activity.academicYears.size() > 0) {
                ArrayAdapter adapter = new ArrayAdapter(activity.getApplicationContext(),
                        R.layout.navigation_drop_list, R.id.text1, activity.academicYears);
                // Choosing an item in the dropdown calls back into the activity, which is passed
                // here as the navigation listener.
                activity.getSupportActionBar().setListNavigationCallbacks(adapter, activity);
                activity.getSupportActionBar().setSelectedNavigationItem(
                        FeeDetailsTabsActivity.findAcademicYearPosition(activity, activity.academicYears));
            }
        } catch (Exception exception) {
            // Any parse failure shows the toast and then closes the fee screen.
            exception.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}

/*
 * Fetches the student's school-store cart from the web service in the background and shows how
 * many entries it holds in the home activity's cart badge. onPreExecute shows the activity's
 * helper dialog, doInBackground stores the service reply in response, and onPostExecute dismisses
 * the dialog, parses the reply and updates cartItemCount and cartCountText on the UI thread.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreHomeActivity

public final class CartCountLoadTask extends AsyncTask {

    final SchoolStoreHomeActivity activity;

    /**
     * Written by the background call and read in onPostExecute; it stays null when the call
     * throws, which onPostExecute treats as a network error.
     */
    org.c.a.j response;

    public CartCountLoadTask(SchoolStoreHomeActivity schoolstorehomeactivity) {
        super();
        activity = schoolstorehomeactivity;
    }

    private String loadCartCount() {

        try {

            // enrollmentId is held as a string; a non-numeric value makes parseInt throw, which is
            // caught here and leaves response null.
            response = SchoolWebService.getSchoolStoreCartItems(activity.context, activity.studentGuid, Integer.parseInt(activity.enrollmentId));

        } catch (Exception e) {

            e.printStackTrace();
        }

        // The task result is null; onPostExecute reads the reply from response instead of from its
        // argument.
        return null;
    }


    protected Object doInBackground(Object aobj[]) {

        return loadCartCount();
    }

    protected void onPostExecute(Object obj) {

        if (activity.helper != null && activity.helper.isShowing()) {

            activity.helper.dismiss();
        }

        try {

            if (response != null) {

                if (response.b("Get_SchoolStore_CartItemsResult") != null) {

                    String strCartCount = response.b("Get_SchoolStore_CartItemsResult").toString();

                    JSONArray categoriesArray = new JSONArray(strCartCount);

                    // The badge shows the number of array entries, not the sum of their
                    // quantities; an empty array shows 0.
                    activity.cartItemCount = categoriesArray.length();
                    activity.cartCountText.setText(String.valueOf(activity.cartItemCount));
                }
            } else {

                AppUtils.showNetworkErrorDialog(activity.activity);

            }

        } catch (Exception e) {

            // A reply that is not a JSON array lands here and shows a generic toast, leaving the
            // previous count on screen.
            e.printStackTrace();

            Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }
    }

    protected void onPreExecute() {

        activity.helper.show();

    }
}

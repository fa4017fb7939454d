/*
 * Loads the classes the student can pay for and turns them into action bar list navigation entries
 * on FeeActivity. Each JSON object becomes a ProductDetail with a readable label. Its quantity and
 * price fields carry the academic year and class ids. After the adapter is set, the entry chosen
 * by findAcademicYearPosition is selected, and FeeActivity acts as the navigation callback. An
 * empty array leaves the navigation untouched.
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

public final class LoadPaymentClassesTask
        extends AsyncTask {
    org.c.a.j response;
    final FeeActivity activity;

    public LoadPaymentClassesTask(FeeActivity feeactivity) {
        super();
        activity = feeactivity;
    }

    private String fetchPaymentClasses() {
        try {
            // Uses the application context, unlike the other tasks, which pass activity.context.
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
        if (response != null) {
            try {
                if (response.b("Get_ClassesForMakePaymentResult") != null) {
                    obj = response.b("Get_ClassesForMakePaymentResult").toString();
                    JSONArray jsonarray = new JSONArray(((String) (obj)));
                    if (jsonarray.length() > 0) {
                        int i = 0;
                        do {
                            if (i >= jsonarray.length()) {
                                break;
                            }
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            ProductDetail productdetail = new ProductDetail();
                            // Every key is optional: a missing key falls back to an empty string
                            // or 0, so a partial object still yields an entry. For example, with
                            // no Section the label is "<year> - <class> ".
                            String academicYear = jsonobject.has("AcademicYear") ? jsonobject.getString("AcademicYear") : "";
                            int j = jsonobject.has("AcademicYearID") ? jsonobject.getInt("AcademicYearID") : 0;
                            int k = jsonobject.has("BranchSectionID") ? jsonobject.getInt("BranchSectionID") : 0;
                            int l = jsonobject.has("ClassID") ? jsonobject.getInt("ClassID") : 0;
                            String s = jsonobject.has("ClassName") ? jsonobject.getString("ClassName") : "";
                            double d = jsonobject.has("PrevBalance") ? jsonobject.getDouble("PrevBalance") : 0.0D;
                            String s1 = jsonobject.has("Section") ? jsonobject.getString("Section") : "";
                            int i1 = jsonobject.has("SectionID") ? jsonobject.getInt("SectionID") : 0;
                            // The entry shows as "<year> - <class> <section>"; quantity carries the
                            // academic year id and price the class id, as FeeActivity reads them.
                            productdetail.label = academicYear + " - " + s + " " + s1;
                            productdetail.quantity = j;
                            productdetail.price = l;
                            // Entries are appended to activity.accounts without clearing it first,
                            // so anything it already held stays.
                            activity.accounts.add(productdetail);
                            i++;
                        } while (true);
                        ArrayAdapter adapter = new ArrayAdapter(activity.getApplicationContext(),
                                R.layout.navigation_drop_list, R.id.text1, activity.accounts);
                        // Passing FeeActivity as the callback means choosing an entry calls back
                        // into that activity.
                        activity.getSupportActionBar().setListNavigationCallbacks(adapter, activity);
                        // The selection is made only when there is at least one entry, since an
                        // index into an empty list would be invalid.
                        if (activity.accounts.size() > 0) {
                            activity.getSupportActionBar().setSelectedNavigationItem(FeeActivity.findAcademicYearPosition(activity, activity.accounts));
                        }
                    }
                } else {
                    // A missing result key shows a toast here, not the network dialog used when
                    // response itself is null.
                    Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Parse failures close the screen after the toast.
                activity.finish();
            }
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}

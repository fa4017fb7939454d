/*
 * Loads the kits assigned to the student's enrollment, deserializes them with Gson into the home
 * activity's categories list and shows them in kitsList through an AcademicYearAdapter that also
 * receives the activity's callback. After a successful parse it calls the activity's
 * loadItemCategories, whose result, together with this list, decides whether the no-data text
 * appears. The helper dialog is shown before the call and dismissed when the reply is handled.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.AcademicYearAdapter;
import com.dalbenia.incarnationsmontessori.model.ItemGroupsResponse;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreHomeActivity

public final class StudentKitsLoadTask extends AsyncTask {

    final SchoolStoreHomeActivity activity;

    org.c.a.j response;

    public StudentKitsLoadTask(SchoolStoreHomeActivity schoolstorehomeactivity) {
        super();
        activity = schoolstorehomeactivity;
    }

    private String loadStudentKits() {

        try {
            // A non-numeric enrollmentId or a failing call is caught here and leaves response
            // null.
            response = SchoolWebService.getSchoolStoreStudentKits(activity.context, Integer.parseInt(activity.enrollmentId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected Object doInBackground(Object aobj[]) {

        return loadStudentKits();
    }

    protected void onPostExecute(Object obj) {

        if (activity.helper != null && activity.helper.isShowing()) {
            activity.helper.dismiss();
        }
        try {
            if (response != null) {
                if (response.b("GET_SchoolStore_StudentKitsResult") != null) {
                    String kitsResult = response.b("GET_SchoolStore_StudentKitsResult").toString();
                    // The old list is emptied and then replaced by the one Gson builds, so any
                    // holder of the previous list object sees it empty.
                    activity.categories.clear();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // KitListTypeToken supplies ArrayList of ItemGroupsResponse, so Gson builds
                    // ItemGroupsResponse objects instead of untyped maps.
                    Type type = (new KitListTypeToken(this)).getType();
                    activity.categories = (ArrayList<ItemGroupsResponse>) gson.fromJson(kitsResult, type);
                    AcademicYearAdapter kitsAdapter = new AcademicYearAdapter(activity.context, activity.categories, activity.callback);
                    activity.kitsList.setAdapter(kitsAdapter);
                    // The heading and list are shown only when at least one kit came back.
                    if (activity.categories.size() > 0) {
                        activity.kitsHeading.setVisibility(View.VISIBLE);
                        activity.kitsList.setVisibility(View.VISIBLE);
                    } else {
                        activity.kitsHeading.setVisibility(View.GONE);
                        activity.kitsList.setVisibility(View.GONE);
                    }
                    // Called whether or not kits were found, so categories still load for a
                    // student with no kits.
                    activity.loadItemCategories();
                }
            } else {
                // A null response means the background call failed, and the category load is not
                // started.
                AppUtils.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    protected void onPreExecute() {
        activity.helper.show();
    }
}

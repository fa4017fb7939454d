package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * DesignMate content from the side menu: looks up the student's subscribed course packs and opens
 * the subscribed view when there are some, otherwise the view of all packs.
 */
final class DesignmateContentTask extends AsyncTask {

    ApiResponse<CoursepackLicense> licences;

    final NavigationActivity activity;

    DesignmateContentTask(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing())
            activity.loadingDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            ApiService apiService = ApiClient.createClient(activity.getString(R.string.payonline_url))
                    .create(ApiService.class);
            licences = apiService.getSubscribedCoursePacks(Integer.parseInt(activity.studentEnrollmentId)).execute().body();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object value) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        if (licences != null) {
            Intent designMate = new Intent(activity, DesignMateContentActivity.class);
            designMate.putExtra("To", (licences.status == 1 && licences.result != null
                    && licences.result.size() > 0) ? "Subscribed" : "All");
            activity.startActivity(designMate);
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }
}

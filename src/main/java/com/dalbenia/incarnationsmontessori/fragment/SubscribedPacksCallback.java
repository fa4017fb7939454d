/*
 * Shows the subscribed course pack licences in the subscribed packs fragment. Status 1 with a
 * non-empty list binds a CoursePackAdapter that uses the fragment's listener, and the list is
 * shown. An empty list or another status hides the list and shows the alert text. A null body or a
 * failed call shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.adapter.CoursePackAdapter;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

final class SubscribedPacksCallback implements retrofit2.Callback<ApiResponse<CoursepackLicense>> {
    final DesignMateSubscribedCoursePacksFragment fragment;

    SubscribedPacksCallback(DesignMateSubscribedCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(retrofit2.Call<ApiResponse<CoursepackLicense>> call, retrofit2.Response<ApiResponse<CoursepackLicense>> r) {
        // Dismissing first keeps the progress dialog from staying over the list or the error
        // dialog.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // Retrofit gives a null body for a non-success HTTP reply, so that case ends in the
        // network error dialog.
        if (r.body() != null) {
            if (r.body().status == 1) {
                ArrayList<CoursepackLicense> list = r.body().result;
                if (list.size() > 0) {
                    CoursePackAdapter adapter = new CoursePackAdapter(fragment.context, list, fragment.listener);
                    fragment.coursePacksList.setAdapter(adapter);
                    fragment.coursePacksList.setVisibility(LinearLayout.VISIBLE);
                    fragment.alertMessageText.setVisibility(TextView.GONE);
                } else {
                    fragment.coursePacksList.setVisibility(LinearLayout.GONE);
                    fragment.alertMessageText.setVisibility(TextView.VISIBLE);

                }
            } else {
                // Any status other than 1 gets the empty state, not an error dialog.
                fragment.coursePacksList.setVisibility(LinearLayout.GONE);
                fragment.alertMessageText.setVisibility(TextView.VISIBLE);

            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);

        }
    }

    public void onFailure(retrofit2.Call<ApiResponse<CoursepackLicense>> call, Throwable t) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }

}

/*
 * Shows the course pack licences returned by the server in the course packs fragment. A body with
 * status 1 and a non-empty result list gets a CoursePackAdapter wired to the fragment's
 * itemSelectListener, and the list becomes visible. An empty list or any other status hides the
 * list and shows the alert text instead. A null body or a failed call shows the network error
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.adapter.CoursePackAdapter;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

final class DesignMateCoursePacksCallback implements retrofit2.Callback<ApiResponse<CoursepackLicense>> {
    final DesignMateCoursePacksFragment fragment;

    DesignMateCoursePacksCallback(DesignMateCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(retrofit2.Call<ApiResponse<CoursepackLicense>> call, retrofit2.Response<ApiResponse<CoursepackLicense>> r) {
        // The progress dialog is dismissed first in each callback, so it never stays up behind the
        // list or an error.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (r.body() != null) {
            if (r.body().status == 1) {
                ArrayList<CoursepackLicense> list = r.body().result;
                if (list.size() > 0) {
                    CoursePackAdapter adapter = new CoursePackAdapter(fragment.context, list, fragment.itemSelectListener);
                    fragment.coursePacksListView.setAdapter(adapter);
                    fragment.coursePacksListView.setVisibility(LinearLayout.VISIBLE);
                    fragment.alertMessageText.setVisibility(TextView.GONE);
                } else {
                    fragment.coursePacksListView.setVisibility(LinearLayout.GONE);
                    fragment.alertMessageText.setVisibility(TextView.VISIBLE);

                }
            } else {
                // A status other than 1 is handled like an empty result rather than an error, so
                // no dialog appears.
                fragment.coursePacksListView.setVisibility(LinearLayout.GONE);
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

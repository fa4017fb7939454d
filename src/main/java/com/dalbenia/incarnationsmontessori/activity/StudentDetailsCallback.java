/*
 * Retrofit callback for the main screen's student details request. Both outcomes close the loading
 * dialog first. A reply with a body puts the student's name into the side menu header, while an
 * empty body or a failed call shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.StudentDetails;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the student details request of the main screen: shows the student's name in the side
 * menu's header.
 */
final class StudentDetailsCallback implements Callback<StudentDetails> {

    final NavigationActivity activity;

    StudentDetailsCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<StudentDetails> call, Response<StudentDetails> response) {
        // The dialog may be null or already closed, so both are checked before closing it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The body is null for an error status or an empty reply, and both of those count as a
        // network error.
        StudentDetails details = response.body();
        if (details != null) {
            // The title view is looked up inside the navigation view, where the menu header lives,
            // not in the activity's own layout.
            TextView nameView = (TextView) activity.navigationView.findViewById(R.id.title);
            nameView.setText(details.name);
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }

    @Override
    public final void onFailure(Call<StudentDetails> call, Throwable throwable) {
        // Transport and parsing failures come here, and they end the same way as an empty body.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }
}

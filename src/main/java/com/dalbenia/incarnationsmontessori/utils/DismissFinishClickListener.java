/*
 * Click handler used by showNetworkErrorDialog: it closes the dialog and then finishes the
 * activity that showed it.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DismissFinishClickListener
        implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;

    DismissFinishClickListener(
            Dialog dialog,
            Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first takes the dialog window down before the activity is destroyed.
        dialog.dismiss();
        activity.finish();
    }
}

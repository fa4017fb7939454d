/*
 * Click handler that closes the activity's options dialog. It has no null check, so optionsDialog
 * must be set before this fires.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
    final FillDynamicFormActivity activity;
    
    DismissDialogListener2(FillDynamicFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.optionsDialog.dismiss();
    }
}

/*
 * Click handler that opens a date picker dialog built by the caller; onClick uses only the dialog,
 * and the stored activity is not read here.
 */
package com.dm.eurekacontainerservice;

import android.app.DatePickerDialog;
import android.view.View;

final class DialogShowListener implements android.view.View.OnClickListener
{
    //final constructor parameters
    final ActivationActivity activity;
    final DatePickerDialog dialog; 

    DialogShowListener(final ActivationActivity activity, final DatePickerDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        dialog.show();
    }
}

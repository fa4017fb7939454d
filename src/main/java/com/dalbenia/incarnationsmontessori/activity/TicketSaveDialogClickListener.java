/*
 * Handles the OK button of the ticket-save result dialog. A status of 1 finishes the form activity
 * held by the task; any other status leaves the form open while the dialog closes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class TicketSaveDialogClickListener implements DialogInterface.OnClickListener
{

    final ServiceTicketSaveTask task;
    final int status;
    
    TicketSaveDialogClickListener(ServiceTicketSaveTask serviceticketsavetask,int status1)
    {
        super();
        task = serviceticketsavetask;
        status = status1;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(status==1)
        {
            task.activity.finish();
        }
    }
}

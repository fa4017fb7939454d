/*
 * Runs when the user presses Ok on the delete result dialog from DeleteNoteTask. It closes the
 * dialog, then reloads the note list through LoadNotesTask when a network is available, or shows a
 * short toast otherwise.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {
		
	final DeleteNoteTask task;

	DeleteNoteConfirmListener(DeleteNoteTask task) {
		super();
		this.task = task;
	}

	@Override
	   public final void onClick(DialogInterface dialog, int which) {
		
		
		   dialog.dismiss();
		   
		   
		   if(AppUtils.isNetworkAvailable(task.activity.context)){
			   
			   new LoadNotesTask(task.activity).execute();
		   }else{
			   
			   Toast.makeText(task.activity.context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
		   }   
		   
		   
	   }

}

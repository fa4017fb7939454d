/*
 * When a sibling's delete icon is tapped, shows a Yes/No confirmation naming that sibling, with
 * Yes wired to DeleteConfirmListener and No to DeleteCancelListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.AccountInfo;

final class SiblingDeleteClickListener implements View.OnClickListener {
    final SiblingsAdapter adapter;

    SiblingDeleteClickListener(SiblingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the AccountInfo that SiblingsAdapter.getView puts on the delete button at
        // each bind, so it matches the row now on screen.
        AccountInfo listModel = (AccountInfo) v.getTag();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
        // With setCancelable(false), the back key and taps outside the dialog do not close it, so
        // only Yes or No can.
        alertDialogBuilder.setMessage("Are you sure, you want to delete sibling : " + listModel.name).setPositiveButton("Yes", new DeleteConfirmListener(this, listModel)).setNegativeButton("No", new DeleteCancelListener(this)).setCancelable(false);
        alertDialogBuilder.create().show();
    }
}

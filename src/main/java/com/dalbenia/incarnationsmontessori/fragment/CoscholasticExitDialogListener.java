/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by the
 * CoscholasticFragment, closing that screen on every click.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CoscholasticExitDialogListener implements DialogInterface.OnClickListener {
    final CoscholasticFragment fragment;

    CoscholasticExitDialogListener(CoscholasticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.activity.finish();
    }
}

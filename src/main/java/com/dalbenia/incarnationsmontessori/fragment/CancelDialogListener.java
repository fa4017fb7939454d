/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by the
 * fragment, closing that screen whenever this button is pressed.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final ClassDairyFragmentOld fragment;

    CancelDialogListener(ClassDairyFragmentOld classdairyfragmentold) {
        fragment = classdairyfragmentold;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        fragment.hostActivity.finish();
    }
}

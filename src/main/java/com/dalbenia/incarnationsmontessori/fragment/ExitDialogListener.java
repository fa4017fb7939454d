/*
 * Dialog button handler for IPEFragment: it cancels the dialog first and then finishes the hosting
 * activity, so that button closes the whole screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final IPEFragment fragment;

    ExitDialogListener(IPEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        fragment.getActivity().finish();
    }
}

/*
 * Cancels the dialog whose OK button was pressed. showErrorMessage uses it because its alert can't
 * be dismissed any other way.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final AnnouncementAdapter3 adapter;

    DialogDismissListener(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

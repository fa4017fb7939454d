/*
 * Dialog button handler that cancels its own dialog, running any cancel listener before the dialog
 * closes.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.DialogInterface;

final class CancelClickListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}

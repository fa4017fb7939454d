/*
 * Handles the NO choice of the delete confirmation by cancelling that dialog, so the note is left
 * untouched and no listener is called.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

final class NoteDeleteCancelListener implements DialogInterface.OnClickListener {
    final NoteDeleteClickListener parent;

    NoteDeleteCancelListener(final NoteDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Closes the shared note edit dialog without saving when its cancel button is tapped. The
 * isShowing check makes a tap while the dialog is already closed do nothing.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class NoteCancelClickListener implements View.OnClickListener {

    final NoteAdapter adapter;

    NoteCancelClickListener(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editDialog != null && adapter.editDialog.isShowing())
            adapter.editDialog.dismiss();
    }
}

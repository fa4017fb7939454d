/*
 * Responds to a row's delete icon by building a confirmation dialog before anything is removed.
 * The note comes from the icon's tag, set in NoteAdapter.getView. YES passes it to
 * NoteDeleteConfirmListener, while NO goes to NoteDeleteCancelListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.StudentNote;

final class NoteDeleteClickListener implements View.OnClickListener {

    final NoteAdapter adapter;

    NoteDeleteClickListener(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        StudentNote note = (StudentNote) view.getTag();
        // Ask for confirmation before deleting the note
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(adapter.activity, R.style.MyDialogTheme));
        builder.setMessage("Are you sure, you want delete");
        builder.setPositiveButton("YES", new NoteDeleteConfirmListener(this, note));
        builder.setNegativeButton("NO", new NoteDeleteCancelListener(this));
        // A new dialog is built for each tap and is bound to the note that was tapped.
        builder.show();
    }
}

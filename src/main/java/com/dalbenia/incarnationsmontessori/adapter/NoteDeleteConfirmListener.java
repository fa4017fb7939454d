/*
 * Runs when a delete is confirmed. It passes the captured note's id to the adapter's
 * NamedItemListener with an empty string as the text, the same callback the save path uses with
 * the edited text.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

import com.dalbenia.incarnationsmontessori.model.StudentNote;

final class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final NoteDeleteClickListener parent;
    final StudentNote note;

    NoteDeleteConfirmListener(final NoteDeleteClickListener parent, final StudentNote note) {
        this.parent = parent;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.listener.onNamedItemChosen(note.noteId, "");
    }
}

/*
 * Opens the shared edit dialog for the tapped note: it records the note's id in the adapter's
 * selectedNoteId, fills the input with the note's current text and shows the dialog unless it is
 * already showing.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.StudentNote;

final class NoteEditClickListener implements View.OnClickListener {

    final NoteAdapter adapter;

    NoteEditClickListener(NoteAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        StudentNote note=(StudentNote)view.getTag();
        adapter.selectedNoteId=note.noteId;
        String txt=note.notes;
        adapter.noteInput.setText(txt);

        if (adapter.editDialog != null && !adapter.editDialog.isShowing())
            adapter.editDialog.show();
    }
}

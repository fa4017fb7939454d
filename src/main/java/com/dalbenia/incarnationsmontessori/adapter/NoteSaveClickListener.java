/*
 * Saves an edited note. The input is read and trimmed; blank input shows a toast and leaves the
 * dialog open. Otherwise the dialog closes and selectedNoteId is sent with the text, so a save
 * never sends the empty string that a delete uses.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

final class NoteSaveClickListener implements View.OnClickListener {
final NoteAdapter adapter;

    NoteSaveClickListener(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        String note=adapter.noteInput.getText().toString().trim();
       if(note.isEmpty()) {

           Toast.makeText(adapter.context, "Please enter note", Toast.LENGTH_SHORT).show();

           return;
       }

        if (adapter.editDialog != null && adapter.editDialog.isShowing())
            adapter.editDialog.dismiss();

        adapter.listener.onNamedItemChosen(adapter.selectedNoteId,note);



    }
}

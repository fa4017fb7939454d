/*
 * Lists a student's notes and drives editing and deleting them through one shared dialog and a
 * NamedItemListener. The constructor builds a single non-cancelable edit dialog whose save and
 * cancel buttons go to NoteSaveClickListener and NoteCancelClickListener. Each row's edit and
 * delete icons carry that row's StudentNote as their tag. Editing stores the note's id in
 * selectedNoteId and copies its text into noteInput before showing the dialog; saving then reports
 * that id with the trimmed text. A confirmed delete reports the note's id with an empty string in
 * place of text.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.NamedItemListener;
import com.dalbenia.incarnationsmontessori.model.StudentNote;

import java.util.ArrayList;

public final class NoteAdapter extends BaseAdapter {


    Context context;
    Activity activity;
    /**
     * Holds the id of the note being edited. NoteEditClickListener writes it and
     * NoteSaveClickListener reads it, so it must be set before save is pressed.
     */
    int selectedNoteId;
    NamedItemListener listener;
    EditText noteInput;
    Dialog editDialog;
    private ArrayList<StudentNote> notes = new ArrayList<>();
    private Typeface typeface;
    private LayoutInflater inflater;

    public NoteAdapter(Context context, Activity activity, ArrayList<StudentNote> notes, NamedItemListener listener) {
        this.context = context;
        this.activity = activity;
        this.notes = notes;
        this.listener=listener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
        // The dialog is built once and reused for every edit. Because it is not cancelable, back
        // or outside taps do not close it; only the save and cancel buttons do.
        editDialog = new Dialog(this.activity);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.dialog_edit_learning_topic_note);
        editDialog.setCancelable(false);
        this.noteInput = (EditText) editDialog.findViewById(R.id.edt_note);
        Button saveButton = (Button) editDialog.findViewById(R.id.btn_save);
        Button cancelButton = (Button) editDialog.findViewById(R.id.btn_cancel);
        saveButton.setOnClickListener(new NoteSaveClickListener(this));
        cancelButton.setOnClickListener(new NoteCancelClickListener(this));

    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        // Both item lookups return the position itself, not the StudentNote.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NoteViewHolder holder;
        if (convertView == null) {
            holder = new NoteViewHolder();
            view = inflater.inflate(R.layout.list_item_note, null);
            holder.noteText = (TextView) view.findViewById(R.id.txv_note);
            holder.editButton = (ImageView) view.findViewById(R.id.img_edit);
            holder.deleteButton = (ImageView) view.findViewById(R.id.img_delete);

            holder.noteText.setTypeface(typeface);

            // The listeners are attached once per inflated row. They read the note from the icon's
            // tag, so they stay correct after the row is recycled.
            holder.editButton.setOnClickListener(new NoteEditClickListener(this));
            holder.deleteButton.setOnClickListener(new NoteDeleteClickListener(this));

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NoteViewHolder) view.getTag();
        }

        StudentNote note = notes.get(position);
        // The tags are refreshed on every bind so that the icons always point at the note
        // currently shown in the row.
        holder.editButton.setTag(note);
        holder.deleteButton.setTag(note);
        holder.noteText.setText(note.notes);
        return view;
    }
}

/*
 * Lets the student see, add, edit and delete notes for one topic. onCreate reads the student and
 * topic ids and hides all three views, and then, only when online, starts LoadNotesTask, which
 * works from those fields. Every change, whether from the save button or from the list through
 * noteListener, ends in onNamedItemChosen. That method checks the network again before it starts
 * SaveNoteTask or DeleteNoteTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.NamedItemListener;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * The student's notes on a topic ("TopicId", "TopicName", "SubjectGUID", "ChapterId"): the list
 * with edit and delete (NoteAdapter), or, with no notes yet, a field to write one (LoadNotesTask
 * decides). The adapter's edits come back through onNamedItemChosen, where an empty text is a
 * delete.
 */
public class LearningTopicNoteActivity extends AppCompatActivity implements NamedItemListener, View.OnClickListener {
    Context context;
    Activity currentActivity;
    LoadingDialog progressDialog;
    NamedItemListener noteListener;
    ListView notesListView;
    EditText noteEditText;
    Button saveNoteButton;
    String topicId, subjectGuid;
    int chapterId, studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_note);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TopicName"));
        context = getApplicationContext();
        currentActivity = this;
        // The same object held under its listener type, so it can be handed on as the receiver of
        // the list's edits.
        noteListener = this;
        progressDialog = new LoadingDialog(this);
        // A missing key parses the "0" default; a stored value that is not a whole number makes
        // parseInt throw here.
        studentId = Integer.parseInt(context.getSharedPreferences("", MODE_PRIVATE).getString("studentEnrollmentIdKey", "0"));
        topicId = String.valueOf(getIntent().getIntExtra("TopicId", 0));
        subjectGuid = getIntent().getStringExtra("SubjectGUID");
        chapterId = getIntent().getIntExtra("ChapterId", 0);

        notesListView = (ListView) findViewById(R.id.lst_notes);
        noteEditText = (EditText) findViewById(R.id.edt_note);
        saveNoteButton = (Button) findViewById(R.id.btn_save);
        saveNoteButton.setOnClickListener(this);
        // All three start hidden so nothing shows before the load picks list or field; offline
        // they stay hidden and only the toast appears.
        notesListView.setVisibility(View.GONE);
        noteEditText.setVisibility(View.GONE);
        saveNoteButton.setVisibility(View.GONE);

        if (AppUtils.isNetworkAvailable(context)) {
            new LoadNotesTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Saves the new note written in the field; an empty one is refused as in the edit dialog. */
    @Override
    public void onClick(View view) {
        // Trimmed first, so input of spaces only counts as empty and is refused here instead of
        // reaching onNamedItemChosen, where empty text means delete.
        String note = noteEditText.getText().toString().trim();
        if (note.isEmpty()) {
            Toast.makeText(context, "Please enter note", Toast.LENGTH_SHORT).show();
        } else {
            // Id 0 marks a new note, so the save button always creates a note and never updates
            // one.
            onNamedItemChosen(0, note);
        }
    }

    /** Saves the note's text under its id (0 for a new note), or deletes the note when the text is empty. */
    @Override
    public void onNamedItemChosen(int noteId, String note) {
        // The network check comes first, so offline neither a save nor a delete starts, whatever
        // the text.
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else if (note.isEmpty()) {
            new DeleteNoteTask(this, noteId).execute();
        } else {
            new SaveNoteTask(this, noteId, note).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a subject's chapters and opens the topics screen when one is tapped. onCreate reads the
 * enrollment id from shared preferences and parses the subjects JSON with Gson. It takes
 * subjectGuid and subjectName from the chosen entry, then starts LoadChaptersTask when online.
 * onItemClick passes chaptersJson, the tapped position and the subject on to
 * LearningTopicsActivity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;
import com.dalbenia.incarnationsmontessori.model.SyllabusModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Lists the chapters of the subject tapped on the learning screen. The subject is found by its
 * position ("SubjectPos") in the subjects JSON ("SubjectsJson") that the learning screen passes
 * on; its chapters are then loaded by LoadChaptersTask. A chapter opens its topics.
 */
public class LearningSubjectChaptersActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /** The screen shown last; the chapters task builds its adapter and error dialogs on it. */
    static LearningSubjectChaptersActivity instance;

    Context context;
    SharedPreferences preferences;
    LoadingDialog progressDialog;
    ListView chapterListView;
    View noDataView;
    ArrayList<SyllabusModel> chapterList = new ArrayList<>();
    /**
     * onItemClick sends this text rather than chapterList. A tapped position therefore points to
     * the right chapter only when both hold the same chapters in the same order.
     */
    String chaptersJson = "";
    /**
     * Stays empty when the subject cannot be found. The title is then blank, and the empty GUID is
     * still passed on to the topics screen.
     */
    String subjectGuid = "";
    String subjectName = "";
    /** The student's enrollment id, which the chapters call sends as StudentEnrollmentID. */
    String userId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_subject_chapters);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        context = getApplicationContext();
        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        // The stored value replaces the "0" default only when the key exists.
        userId = preferences.getString("studentEnrollmentIdKey", userId);
        progressDialog = new LoadingDialog(this);

        chapterListView = (ListView) findViewById(R.id.lst_chapters);
        chapterListView.setOnItemClickListener(this);
        noDataView = findViewById(R.id.txv_no_data);
        ((TextView) noDataView).setText("No Data Available");
        noDataView.setVisibility(View.GONE);

        // Gson returns null for a missing SubjectsJson extra, and the check below handles that
        // case.
        ArrayList<SubjectModel> subjects = new Gson().fromJson(getIntent().getStringExtra("SubjectsJson"),
                new SubjectChaptersTypeToken(this).getType());
        int position = getIntent().getIntExtra("SubjectPos", 0);
        // Only the upper bound is checked. For example, SubjectPos 5 with 3 subjects keeps the
        // blank subject instead of throwing.
        if (subjects != null && position < subjects.size()) {
            subjectGuid = subjects.get(position).subjectGuid;
            subjectName = subjects.get(position).subjectName;
        }
        getSupportActionBar().setTitle(subjectName);

        if (AppUtils.isNetworkAvailable(context)) {
            new LoadChaptersTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the topics of the subject's chapters (one page each), on the tapped chapter. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent topics = new Intent(this, LearningTopicsActivity.class);
        topics.putExtra("ChaptersJson", chaptersJson);
        topics.putExtra("ChapterPos", position);
        topics.putExtra("SubjectName", subjectName);
        topics.putExtra("SubjectGUID", subjectGuid);
        startActivity(topics);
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

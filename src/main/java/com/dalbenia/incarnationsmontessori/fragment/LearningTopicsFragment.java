/*
 * Shows the chapter topics of one grade and subject in a grid and narrows them by topic name from
 * the toolbar search. onActivityCreated reads the grade, subject id and subject name from the
 * arguments and reads the enrollment and academic year from shared preferences. It then wires the
 * grid's click listener and starts a TopicsTask with this fragment only when a network is
 * available. allTopics holds the full set, topics holds what the grid shows, and refreshGrid
 * rebuilds the adapter over topics after each search change.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.LearningContentAdapter;
import com.dalbenia.incarnationsmontessori.model.ChapterTopic;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Takes its grade and subject through a constructor with arguments, so the lint check for
 * fragment constructors is suppressed; the system recreates it with the no-argument constructor,
 * which does not restore these fields.
 */
@SuppressLint("ValidFragment")
public class LearningTopicsFragment extends Fragment implements SearchView.OnQueryTextListener {
    private static final String TAG = LearningTopicsFragment.class.getName();
    Context context;
    Activity activity;
    SharedPreferences prefs = null;
    String studentEnrollmentId;
    String academicYearId;
    GridView topicsGrid;
    int gradeId;
    String subjectId;
    String subjectName;
    // creating instance Array for Modal Class
    ArrayList<ChapterTopic> topics = new ArrayList<>();
    /**
     * Full set the search filters from; onQueryTextChange only reads it, and topics must be a
     * different list object, since the empty-query branch clears topics before copying this one
     * in.
     */
    ArrayList<ChapterTopic> allTopics = new ArrayList<>();
    String query = "";
    LoadingDialog progressDialog;

    /**
     * Leaves grade and subject unset; onActivityCreated reads them from getArguments, so arguments
     * holding GradeId, SubjectId and SubjectName must be set before the fragment is attached.
     */
    public LearningTopicsFragment() {
    }

    /**
     * The values are also kept in the arguments, so that a fragment the system recreates through
     * the no-argument constructor gets them back.
     */
    public LearningTopicsFragment(int gradeId, String subjectId, String subjectName) {
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        // These keys must match the ones onActivityCreated reads back.
        Bundle arguments = new Bundle();
        arguments.putInt("GradeId", gradeId);
        arguments.putString("SubjectId", subjectId);
        arguments.putString("SubjectName", subjectName);
        setArguments(arguments);
    }

    /**
     * Builds a new adapter over the current topics list on every call instead of notifying the old
     * one, so a filter that points topics at a new list still shows; topicsGrid must already be
     * set by onActivityCreated.
     */
    final void refreshGrid() {
        LearningContentAdapter adapter = new LearningContentAdapter(context, activity, topics, subjectId, subjectName,
                gradeId);
        topicsGrid.setAdapter(adapter);
    }

    // Filters the topics by name as the search text changes
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Matching ignores case: with topics Plants, Planets and Water, typing PLAN keeps Plants
        // and Planets.
        if (newText.length() > 0) {
            ArrayList<ChapterTopic> temp = new ArrayList<>();
            for (int i = 0; i < allTopics.size(); i++) {
                ChapterTopic topic = allTopics.get(i);
                if (topic.topicName.toLowerCase().contains(newText.toLowerCase())) {
                    temp.add(topic);
                }
            }
            // Points topics at the new list, so allTopics stays whole for the next keystroke.
            topics = temp;
        } else {
            // Empty text copies every topic back into the shown list in place.
            topics.clear();
            topics.addAll(allTopics);
        }
        refreshGrid();

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments rather than the constructor fields, so a fragment recreated
        // through the no-argument constructor gets the same grade and subject.
        gradeId = getArguments().getInt("GradeId");
        subjectId = getArguments().getString("SubjectId");
        subjectName = getArguments().getString("SubjectName");
        activity = getActivity();
        context = activity.getApplicationContext();
        progressDialog = new LoadingDialog(activity);
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // When a key is absent, the field's current value is kept, which is null on a new
        // instance.
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        topicsGrid = (GridView) getView().findViewById(R.id.grid_topics);
        topicsGrid.setOnItemClickListener(new TopicItemClickListener(this));
        // Without a network no task starts, so the grid stays empty.
        if (AppUtils.isNetworkAvailable(context)) {
            new TopicsTask(this).execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asks for onCreateOptionsMenu to be called so the search action can be shown and hooked
        // up.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the menu already holds an action_search item whose action view is a support
        // SearchView.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        final SearchView search1 = (SearchView) search.getActionView();
        // search_src_text is the SearchView's own text field; its text and hint are turned white.
        EditText editText = (EditText) search1.findViewById(R.id.search_src_text);
        editText.setTextColor(AppUtils.getWhiteColorValue(context));
        editText.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(editText);
        search1.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View V = inflater.inflate(R.layout.fragment_learning_topics, container, false);
        return V;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each visit logs one page-view event; context
        // is already set because onActivityCreated runs before onResume.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_LEARNING_TOPICS", params);

    }
}

/*
 * Rebuilds the chapter list from the JSON in the intent and gives it, with the subject's name and
 * GUID, to SubjectPagerAdapter, which makes one page per chapter. The tab strip is then bound to
 * the pager so its tabs follow the adapter's pages. Last, the pager moves to the tapped chapter.
 * The activity also inflates the search menu that the pages work with.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.SubjectPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.SyllabusModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

/**
 * The topics of a subject, one tab per chapter (LearningTopicsFragment pages of
 * SubjectPagerAdapter), opened on the chapter tapped in the chapter list. The chapters come as the
 * JSON that list loaded ("ChaptersJson") with the tapped one's position ("ChapterPos"); the
 * subject as "SubjectName" and "SubjectGUID".
 */
public class LearningTopicsActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<SyllabusModel> chapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topics);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String subjectName = getIntent().getStringExtra("SubjectName");
        getSupportActionBar().setTitle(subjectName);

        // Gson returns null for a null or empty JSON string, so a missing extra keeps chapters as
        // the empty list and the pager has no pages; malformed JSON throws here instead.
        ArrayList<SyllabusModel> loaded = new Gson().fromJson(getIntent().getStringExtra("ChaptersJson"),
                new TopicListTypeToken2(this).getType());
        if (loaded != null) {
            chapters = loaded;
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pages hand these two on to their topics' screens as "SubjectName" and "SubjectGUID".
        viewPager.setAdapter(new SubjectPagerAdapter(getSupportFragmentManager(), chapters, subjectName,
                getIntent().getStringExtra("SubjectGUID")));
        // Scrollable mode lets any number of chapter tabs fit by scrolling rather than squeezing
        // them into the width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Called after the adapter is set so the tabs are created from its pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the tabs are bound so the matching tab is selected as well; ViewPager clamps
        // an out-of-range position, e.g. 7 with 5 chapters opens the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("ChapterPos", 0));
    }

    /** The search item that the topic pages show and filter by. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learning_search, menu);
        return true;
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

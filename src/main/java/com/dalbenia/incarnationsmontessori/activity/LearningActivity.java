/*
 * Hosts LearningFragment as the whole content view. It keeps a static reference to the newest live
 * instance in instance, so other classes can reach the screen while it exists.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.LearningFragment;

/**
 * The learning subjects (LearningFragment) as a screen of their own; the topic content screen
 * closes it with itself (BackButtonClickListener). No screen of the app opens it.
 */
public class LearningActivity extends AppCompatActivity {
    /** The screen shown last, or null. */
    static LearningActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getSupportActionBar().setTitle("Learning");
        if (savedInstanceState == null) {
            // Added only on first creation. After a recreation the fragment manager restores the
            // fragment itself, so adding it again would put a second copy on the screen.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LearningFragment()).commit();
        }
    }

    /** The search item that LearningFragment hides. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learning_search, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears instance only if it still points here, so destroying an older screen does not
        // erase the reference to a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

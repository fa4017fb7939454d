/*
 * Reuses all of ObjectiveDetailActivity's setup and changes only the action bar title afterwards.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;

/**
 * Result of an IPE exam: the same subject-wise and question-wise pages as an objective exam's
 * result, under the IPE title. Started from an IPE exam card with the ExaminationID, ExamName,
 * Date and TypeId extras.
 */
public class IPEDetailActivity extends ObjectiveDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this title replaces any title the parent set there.
        getSupportActionBar().setTitle("IPE Result");
    }
}

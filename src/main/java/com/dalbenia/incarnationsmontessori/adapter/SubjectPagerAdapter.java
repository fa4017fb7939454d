/*
 * Supplies one LearningTopicsFragment page per SyllabusModel entry and titles each page with that
 * entry's chapters field. FragmentStatePagerAdapter calls getItem when it needs to create a page,
 * so each call builds a new fragment from the entry's syllabusId together with the subjectsJson
 * and subjectName shared by all pages. The page count follows the list's size.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.LearningTopicsFragment;
import com.dalbenia.incarnationsmontessori.model.SyllabusModel;

import java.util.ArrayList;

public final class SubjectPagerAdapter extends FragmentStatePagerAdapter {


    ArrayList<SyllabusModel> subjects = new ArrayList<>();
    String subjectsJson;
    String subjectName;

    public SubjectPagerAdapter(FragmentManager fm, ArrayList<SyllabusModel> subjects, String subjectsJson, String subjectName) {
        super(fm);
        this.subjects = subjects;
        this.subjectsJson = subjectsJson;
        this.subjectName = subjectName;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Fragment getItem(int i) {

        return new LearningTopicsFragment(subjects.get(i).syllabusId, subjectsJson, subjectName);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjects.get(position).chapters;
    }


}

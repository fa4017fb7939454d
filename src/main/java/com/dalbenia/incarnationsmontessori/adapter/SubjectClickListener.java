/*
 * Opens the chapter list for a tapped subject card, but only when the subject has at least one
 * chapter; a tap on a subject with zero chapters does nothing. The position comes from the card's
 * tag set in SubjectAdapter.getView and is also used to fetch the subject from the adapter's list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.LearningSubjectChaptersActivity;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;

final class SubjectClickListener implements View.OnClickListener {
final SubjectAdapter adapter;
    SubjectClickListener(SubjectAdapter adapter)
    {this.adapter=adapter;}
    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        SubjectModel subject = adapter.subjects.get(pos);
        if (subject.chaptersCount > 0) {
            Intent subjectDetailIntent = new Intent(adapter.context, LearningSubjectChaptersActivity.class);
            // The adapter holds a plain Context, and starting an activity from a non-Activity
            // context requires this flag.
            subjectDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            subjectDetailIntent.putExtra("SubjectsJson", adapter.subjectsJson);
            // The next screen receives the whole subjects JSON plus the tapped position.
            subjectDetailIntent.putExtra("SubjectPos", pos);
            adapter.context.startActivity(subjectDetailIntent);
        }
    }
}

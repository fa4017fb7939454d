/*
 * Looks up the views of one exam card once, when RecyclerView creates the holder, so
 * onBindViewHolder can fill them without repeated findViewById calls. Fonts are set here because
 * they are the same for every exam.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;

final class OnlineExamViewHolder extends RecyclerView.ViewHolder {
    /**
     * Provides the constructor with the typeface loaded by the adapter.
     */
    final OnlineExamAdapter adapter;
    TextView examName;
    TextView examDate;
    TextView startExamButton;
    TextView viewResultsButton;
    TextView dueDateExpiredText;
    TextView syllabusButton;
    ImageView arrowImage;
    CardView cardView;
    /**
     * Holds the exam's subject rows. onBindViewHolder and ExpandArrowClickListener show it, hide
     * it and set its adapter.
     */
    ExpandedListViewCustom subjectsList;

    public OnlineExamViewHolder(OnlineExamAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        examName = (TextView) itemView.findViewById(R.id.txv_exam_name);
        examDate = (TextView) itemView.findViewById(R.id.txv_date);
        startExamButton = (TextView) itemView.findViewById(R.id.txv_start_exam);
        viewResultsButton = (TextView) itemView.findViewById(R.id.txv_view_results);
        dueDateExpiredText = (TextView) itemView
                .findViewById(R.id.txv_due_date_expired);

        syllabusButton = (TextView) itemView.findViewById(R.id.txv_syllabus);
        arrowImage = (ImageView) itemView.findViewById(R.id.txv_arrow);
        cardView = (CardView) itemView.findViewById(R.id.cv);
        subjectsList = (ExpandedListViewCustom) itemView
                .findViewById(R.id.lst_subjects);

        examName.setTypeface(adapter.typeface);
        examDate.setTypeface(adapter.typeface);
        // The action buttons and the status message use the bold style of the adapter font; the
        // name and date use the regular style.
        startExamButton.setTypeface(adapter.typeface, Typeface.BOLD);
        viewResultsButton.setTypeface(adapter.typeface,
                Typeface.BOLD);
        dueDateExpiredText.setTypeface(adapter.typeface,
                Typeface.BOLD);
        syllabusButton.setTypeface(adapter.typeface, Typeface.BOLD);
    }
}

/*
 * Holds the four text views of one assignment row for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class AssignmentViewHolder {
    TextView attachmentView;
    TextView descriptionView;
    TextView dueView;
    TextView headingView;
}

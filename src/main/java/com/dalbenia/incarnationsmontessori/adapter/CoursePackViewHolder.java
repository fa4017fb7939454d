/*
 * Caches the nine TextViews of one course pack row so CoursePackAdapter looks them up only when it
 * inflates a row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class CoursePackViewHolder {
    TextView gradeText, subjectsText, amountText, buyButton, viewDemoButton, watchNowButton,
            activationDateText, expiryDateText, licenseDaysText;
}

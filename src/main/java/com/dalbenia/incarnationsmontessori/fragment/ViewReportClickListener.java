/*
 * Opens OtherExamsReportActivity for the exams chosen in the fragment's list. When selectAll is
 * set, it passes the fragment's selectedValue as Examination_IDs and "All Exams" as the name.
 * Otherwise it joins the examinationId of each checked row into a comma-separated string, or shows
 * a toast when no row is checked.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.OtherExamsReportActivity;
import com.dalbenia.incarnationsmontessori.model.ExamSummary;

final class ViewReportClickListener implements View.OnClickListener {
    final OtherExamsReportCardFragment fragment;

    ViewReportClickListener(OtherExamsReportCardFragment otherExamsReportCardFragment) {
        this.fragment = otherExamsReportCardFragment;
    }

    @Override
    public final void onClick(View view) {
        SparseBooleanArray checkedItemPositions = this.fragment.examsList.getCheckedItemPositions();
        Intent intent;
        // An empty or null checked-positions array can still mean select-all, so that case is
        // handled before prompting the user.
        if (checkedItemPositions == null || checkedItemPositions.size() <= 0) {
            if (this.fragment.selectAll) {
                intent = new Intent(this.fragment.context, OtherExamsReportActivity.class);
                Log.e(OtherExamsReportCardFragment.CLASS_NAME, "All exam id's======" + this.fragment.selectedValue);
                intent.putExtra("Examination_IDs", this.fragment.selectedValue);
                intent.putExtra("ExamName", "All Exams");
                this.fragment.startActivity(intent);
            } else {
                Toast.makeText(this.fragment.context, "please select atleast one", Toast.LENGTH_SHORT).show();
            }
        } else if (this.fragment.selectAll) {
            intent = new Intent(this.fragment.context, OtherExamsReportActivity.class);
            Log.e(OtherExamsReportCardFragment.CLASS_NAME, "All exam id's======" + this.fragment.selectedValue);
            intent.putExtra("Examination_IDs", this.fragment.selectedValue);
            intent.putExtra("ExamName", "All Exams");
            this.fragment.startActivity(intent);
        } else {
            // Collect the checked exam ids as a comma-separated list
            StringBuilder stringBuilder = new StringBuilder();
            // The array can hold entries whose value is false after rows are unchecked, so a
            // non-empty array does not prove a selection; the builder length check below covers
            // that case.
            SparseBooleanArray checkedItemPositions2 = this.fragment.examsList.getCheckedItemPositions();
            if (checkedItemPositions2 == null || checkedItemPositions2.size() <= 0) {
                Toast.makeText(this.fragment.context, "please select atleast one", Toast.LENGTH_SHORT).show();
                return;
            }
            // Positions map to items by index; for example, checked rows 0 and 2 with ids 11 and
            // 15 give "11,15" once the trailing comma is cut.
            for (int i = 0; i < this.fragment.items.size(); i++) {
                if (checkedItemPositions2.get(i)) {
                    stringBuilder.append(this.fragment.items.get(i).examinationId).append(",");
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
                intent = new Intent(this.fragment.context, OtherExamsReportActivity.class);
                intent.putExtra("Examination_IDs", String.valueOf(stringBuilder));
                intent.putExtra("ExamName", "Exam Report");
                Log.e(OtherExamsReportCardFragment.CLASS_NAME, "sel id' s======" + stringBuilder);
                this.fragment.startActivity(intent);
                return;
            }
            Toast.makeText(this.fragment.context, "please select atleast one", Toast.LENGTH_SHORT).show();
        }
    }
}

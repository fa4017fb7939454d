/*
 * Opens DesignMateSubjectsActivity for a course pack when its watch button is clicked. It picks
 * the pack from the adapter's list by the row index kept in the button's tag and sends the same
 * extras as the demo listener, with IsDemo set to false.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DesignMateSubjectsActivity;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

final class CoursePackWatchListener implements View.OnClickListener {
    final CoursePackAdapter adapter;

    CoursePackWatchListener(CoursePackAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the Integer position set in getView; toString and parseInt recover it as an
        // int.
        final int i = Integer.parseInt(v.getTag().toString().trim());
        CoursepackLicense obj = adapter.coursePacks.get(i);
        Intent i2 = new Intent(adapter.context, DesignMateSubjectsActivity.class);
        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i2.putExtra("MasterClassId", obj.masterClassId);
        i2.putExtra("Grade", obj.grade);
        i2.putExtra("Subjects", obj.subjects);
        i2.putExtra("DesignmateLicenseId", obj.designmateLicenseId);
        i2.putExtra("CoursePackId", obj.coursepackId);
        i2.putExtra("IsDemo", false);
        adapter.context.startActivity(i2);
    }
}

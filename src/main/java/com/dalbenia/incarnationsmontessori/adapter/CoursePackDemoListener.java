/*
 * Opens DesignMateTopicsActivity in demo mode for the course pack whose row index sits in the
 * clicked button's tag. The pack's class id, grade, subjects, license id and pack id travel as
 * extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DesignMateTopicsActivity;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

final class CoursePackDemoListener implements View.OnClickListener {
    final CoursePackAdapter adapter;

    CoursePackDemoListener(CoursePackAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View v) {
        final int i = Integer.parseInt(v.getTag().toString().trim());
        CoursepackLicense obj = adapter.coursePacks.get(i);
        Intent instruction = new Intent(adapter.context, DesignMateTopicsActivity.class);
        // NEW_TASK lets startActivity work even when the adapter's stored context is not an
        // Activity.
        instruction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instruction.putExtra("MasterClassId", obj.masterClassId);
        instruction.putExtra("Grade", obj.grade);
        instruction.putExtra("Subjects", obj.subjects);
        instruction.putExtra("DesignmateLicenseId", obj.designmateLicenseId);
        instruction.putExtra("CoursePackId", obj.coursepackId);
        // The watch listener sends the same keys but opens the subjects screen with false here.
        instruction.putExtra("IsDemo", true);
        adapter.context.startActivity(instruction);
    }
}

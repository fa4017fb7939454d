/*
 * Handles a row's buy button: it turns the row index stored in the button's tag back into an int
 * and hands the matching course pack to the adapter's ItemSelectListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

final class CoursePackBuyListener implements View.OnClickListener {
    final CoursePackAdapter adapter;

    CoursePackBuyListener(CoursePackAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View v) {
        int i = Integer.parseInt(v.getTag().toString().trim());
        adapter.listener.onItemChosen(adapter.coursePacks.get(i));

    }
}

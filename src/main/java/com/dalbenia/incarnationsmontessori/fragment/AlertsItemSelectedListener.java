/*
 * Handles item selection in an AdapterView by switching AlertsFragment to the selected academic
 * year and reloading its alerts. It resets lastItemId to 0 and empties both announcement lists
 * before calling loadAlerts, so the reload starts from an empty list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.ProductDetail;

final class AlertsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final AlertsFragment fragment;
    AlertsItemSelectedListener(AlertsFragment parent) {
        this.fragment = parent;
    }
    @Override
    public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
        // The size check keeps get(p3) from running on an empty list; when the list is empty,
        // academicYearId keeps its previous value.
        if(fragment.academicYears.size() > 0) {
            fragment.academicYearId = fragment.academicYears.get(p3).quantity;
        }
        fragment.lastItemId = 0L;
        fragment.announcements.clear();
        fragment.allAnnouncements.clear();
        fragment.loadAlerts();
    }
    @Override
    public void onNothingSelected(AdapterView<?> p1) {
    }
}

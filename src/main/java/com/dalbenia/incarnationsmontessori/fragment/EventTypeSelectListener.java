/*
 * Applies the spinner's chosen event type to the fragment and reloads its events. The position
 * indexes eventTypes, and EventTypesLoadTask builds the spinner's adapter over that same list. The
 * type's id and academic flag go into defaultTabIndex and noSelection, which MonthlyEventsLoadTask
 * passes to getMonthlyEventsList, and the name goes into eventType before fetchMonthlyEvents runs.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EventTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final EventsFragment eventsFragment;

    EventTypeSelectListener(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        eventsFragment.defaultTabIndex =  eventsFragment.eventTypes.get(position).eventTypeId;
        eventsFragment.noSelection =  eventsFragment.eventTypes.get(position).isAcademicRelated;
        eventsFragment.eventType =  eventsFragment.eventTypes.get(position).eventTypeName;
        eventsFragment.fetchMonthlyEvents();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

/*
 * SynopsisEventsTask sorts with it, so the largest id lands at index 0 and the smallest last.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

/**
 * Orders events by descending numeric id.
 */
final class EventIdComparator2 implements Comparator
{
    final SynopsisEventsTask task;

    @Override
    public final int compare (final Object obj, final Object obj2)
    {
        // Computes obj2's id minus obj's id: ids 8 and 5 give 5-8=-3, putting 8 first; non-numeric
        // ids throw.
        return Integer.parseInt (((EventModelClass) obj2).eventId) - Integer.parseInt (((EventModelClass) obj).eventId);
    }

    EventIdComparator2 (final SynopsisEventsTask synopsisEventsTask)
    {
        super ();
        this.task = synopsisEventsTask;
    }
}

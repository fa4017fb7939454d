package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.Assignment;

import java.util.Comparator;

/**
 * Orders fetched assignments by numeric id, highest first, so the newest is at index 0. A
 * non-numeric id throws.
 */
final class ReverseIdComparator implements Comparator {

    final AssignmentsFetchTask task;

    ReverseIdComparator(AssignmentsFetchTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Assignment l = (Assignment) lhs;
        Assignment r = (Assignment) rhs;
        return Integer.compare(Integer.parseInt(r.assignmentId), Integer.parseInt(l.assignmentId));
    }
}

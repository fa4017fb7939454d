/*
 * Sorts Assignment items by numeric assignmentId, highest first; an id that is not an integer
 * makes parseInt throw NumberFormatException during the sort.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.Assignment;

import java.util.Comparator;

final class DescendingAssignmentIdComparator implements Comparator {

    final AssignmentsFragment fragment;

    DescendingAssignmentIdComparator(AssignmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Assignment l = (Assignment)lhs;
        Assignment r = (Assignment)rhs;
        // Right minus left gives descending order: ids 12 and 7 give 7 − 12 = −5, so 12 comes
        // first.
        return Integer.parseInt(r.assignmentId) - Integer.parseInt(l.assignmentId);
    }
}
